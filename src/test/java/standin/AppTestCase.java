package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.common.PlayServicesDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

/**
 * The app against the stand-in backend: the server starts before the application is created (which
 * reads its address), a user signs up through the app's own API, and screens are opened the way
 * the app opens them, following the activities that each one starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("disciple_server", server.url());
        System.setProperty("pubnub_server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Takes the test's windows away, so that an answer arriving late lays out none of them in the next test. */
    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** The device is a new phone: it has an Android id of its own and Play services. */
    @Before
    public void setUpPhone() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        PlayServicesDevice.install(RuntimeEnvironment.getApplication());
    }

    /** The application component's Retrofit 1 API, signed with the stored session. */
    protected static DiscipleApi api() {
        return DiscipleApplication.getAppComponent().discipleApiProvider.get();
    }

    /** Registers a user, keeps the session and completes the onboarding. */
    protected static void signUp(String email) {
        api().register(new LoginParams(email, "secret1")).getAuthenticationToken()
                .save(RuntimeEnvironment.getApplication());
        api().completeOnboarding("");
    }

    /** Publishes the message on the PubNub channel once the app listens there, as another device would. */
    protected static void publish(String channel, String json) throws Exception {
        waitFor(() -> !server.pubnub.hereNow(channel).isEmpty());
        server.pubnub.publish(channel, com.google.gson.JsonParser.parseString(json), "band");
    }

    /** Opens the launcher and follows it to the screen that it opens. */
    protected static Activity launch() throws Exception {
        return follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
    }

    /** Lets the activity's background work finish and opens the screen that it starts, if any. */
    protected static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return open(next);
            }
            Thread.sleep(50);
        }
        return activity;
    }

    /** Opens the activity that the intent names. */
    protected static Activity open(Intent intent) throws Exception {
        System.out.println("Opening: " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    /** Pauses the opened activity and resumes it, as when the user turns away from the app and back. */
    protected static void pauseAndResume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible text view under the root that shows the text, in layout order, or null. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest view above it that listens for clicks, or the list item (e.g. a menu section) it is in. */
    protected static void click(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens the section with the title from the main screen's menu tab, as the user does. */
    protected static void openSection(Activity main, String title) throws Exception {
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.menu).performClick();
        waitFor(() -> find(root, title) != null || section(root, title) >= 0);
        if (find(root, title) == null) {
            // The section is further down the menu: the user scrolls to it.
            AdapterView<?> list = list(root);
            list.setSelection(section(root, title));
            waitFor(() -> find(root, title) != null);
        }
        click(find(root, title));
        idle();
    }

    /** The position of the menu's section with the title, or -1. */
    private static int section(View root, String title) {
        AdapterView<?> list = list(root);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), title) != null) return i;
        }
        return -1;
    }

    /** The first list under the root, or null. */
    private static AdapterView<?> list(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the tab with the title in the pager's tab strip, once the strip shows it. */
    protected static void tab(Activity activity, String title) throws Exception {
        waitFor(() -> activity.findViewById(R.id.pager_title_strip) != null && find(activity.findViewById(R.id.pager_title_strip), title) != null);
        ((View) find(activity.findViewById(R.id.pager_title_strip), title).getParent()).performClick();
        idle();
    }

    /** The texts that the visible views under the root show, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Opens the archive's folder from the menu's Archive section, once it lists the item. */
    protected static void openArchiveFolder(Activity main, String folder, String item) throws Exception {
        View root = main.getWindow().getDecorView();
        openSection(main, "Archive");
        waitFor(() -> texts(root).contains(folder));
        click(find(root, folder));
        waitFor(() -> texts(root).contains(item));
    }

        /** Opens the conversation whose row shows the text: the menu's "Friends and messages", its messages tab, the row. */
    protected static void openConversation(Activity main, String row) throws Exception {
        openSection(main, "Friends and messages");
        tab(main, "Messages");
        waitFor(() -> find(main.getWindow().getDecorView(), row) != null);
        click(find(main.getWindow().getDecorView(), row));
        idle();
    }

    /** Opens the artist's home as a user who may stream does: the main screen's New post, then the composer's Go live. */
    protected static Activity openArtistHome(String email) throws Exception {
        signUp(email);
        server.users.byEmail(email).canStream = true;
        server.users.byEmail(email).artist = true;
        Activity main = launch();
        waitFor(() -> main.findViewById(R.id.btn_new_post).isShown());
        main.findViewById(R.id.btn_new_post).performClick();
        uk.co.valroro.activity.PostOnWallActivity composer = (uk.co.valroro.activity.PostOnWallActivity) follow(main);
        composer.goLiveButton.performClick();
        return follow(composer);
    }
}
