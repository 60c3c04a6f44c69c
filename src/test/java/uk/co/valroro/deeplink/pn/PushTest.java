/*
 * Sends broadcasts with the message-receive action, each carrying a "message" text and a "dm" data
 * string, and checks what the app does with them. A notification with that text must be posted,
 * even when the data is a JSON array rather than an object. Tapping that notification, or opening
 * a view link through StartupActivity, must leave the navigation host on the group destination
 * with group key "wall". A push that arrives while the main screen is open must show the chat
 * banner with the text. Every case shares the fixed WALL_POST text.
 */
package uk.co.valroro.deeplink.pn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestCase;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.rollingstones.R;

/** J2, J3, J4: a push as the platform delivers it to the app's receiver, and a link to the app. */
public class PushTest extends AppTestCase {

    private static final String WALL_POST = "Ann posted on the wall";

    private static void push() {
        push("{\"path\":\"/group/wall\"}");
    }

    private static void push(String data) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("message", WALL_POST);
        push.putExtra("dm", data);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Running the queued work here means the receiver has finished before the caller looks for
        // its notification or banner.
        idle();
    }

    private static Notification shown() {
        Context app = RuntimeEnvironment.getApplication();
        // get(0) reads the earliest posted notification; each test sends a single push, so that is
        // the one the push made.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    }

    @Test
    public void pushShowsANotification() {
        push();
        assertEquals(WALL_POST, shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pushWhoseDataIsNoObjectStillShowsANotification() {
        push("[\"/group/wall\"]");
        assertEquals(WALL_POST, shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tappingTheNotificationOpensItsPath() throws Exception {
        signUp("tap@example.com");
        push();
        // The content intent is a PendingIntent; the intent saved in it is opened as an activity,
        // and the activity that one starts next is taken as the main screen.
        FragmentActivity main = (FragmentActivity) follow(open(shadowOf(shown().contentIntent).getSavedIntent()));
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.group, host.getNavController().getCurrentDestination().getId());
        assertEquals("wall", host.getNavController().getCurrentBackStackEntry().getArguments().getString("ARG_GROUP_KEY"));
    }

    @Test
    public void linkOpensItsPath() throws Exception {
        signUp("link@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.rollingstones.app/group/wall"));
        // The view intent is aimed at StartupActivity explicitly, so the link goes through the
        // app's startup path without any intent-filter resolution.
        FragmentActivity main = (FragmentActivity) follow(open(link.setClass(RuntimeEnvironment.getApplication(), StartupActivity.class)));
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals("wall", host.getNavController().getCurrentBackStackEntry().getArguments().getString("ARG_GROUP_KEY"));
    }

    @Test
    public void pushWhileOpenShowsABanner() throws Exception {
        signUp("banner@example.com");
        Activity main = launch();
        push();
        assertEquals(View.VISIBLE, main.findViewById(R.id.notification_banner_chat).getVisibility());
        assertEquals(WALL_POST, ((TextView) main.findViewById(R.id.notification_banner_chat_text)).getText().toString());
    }
}
