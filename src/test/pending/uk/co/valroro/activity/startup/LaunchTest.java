package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;
import uk.co.valroro.activity.MainActivity;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

/**
 * The app opened from its launcher against the stand-in backend. newUserOpensTheApp is also the
 * README's start command: it prints what the first screen shows and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    private static BackendServer server;

    /** Before the application is created, which reads the server address. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("disciple_server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newUserOpensTheApp() throws Exception {
        Activity first = follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        System.out.println("Screen: " + first.getClass().getSimpleName());
        printTexts(first.getWindow().getDecorView());
        screenshot(first, new File("target/screenshots/launch.png"));
        assertEquals(WelcomeImageActivity.class, first.getClass());
    }

    @Test
    public void signedInUserReachesTheMainScreen() throws Exception {
        DiscipleApi api = DiscipleApplication.getAppComponent().discipleApiProvider.get();
        api.register(new LoginParams("ann@example.com", "secret1")).getAuthenticationToken()
                .save(RuntimeEnvironment.getApplication());
        api.completeOnboarding("");

        Activity main = follow(Robolectric.buildActivity(StartupActivity.class).setup().get());

        assertEquals(MainActivity.class, main.getClass());
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        assertNotNull(nav);
        assertEquals(4, nav.getMenu().size());
    }

    /** Lets the startup's background work finish and opens the screen that it starts. */
    private static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(50);
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
