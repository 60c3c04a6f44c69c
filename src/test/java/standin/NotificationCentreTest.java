/*
 * Each test signs up new users, adds notifications on the server and launches the main screen. The
 * first opens the notifications tab and checks that the notification's text is followed, in layout
 * order, by its relative time. The others watch the badge become visible, from the launch alone or
 * after a simulated push. The last then checks that opening the tab hides the badge and zeroes the
 * server's unseen count.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import org.junit.Test;

import java.util.List;

import uk.co.valroro.rollingstones.R;

/** J5, J6: the notifications tab lists the user's activities; the badge shows unseen ones from launch and on a count push until the tab opens. */
public class NotificationCentreTest extends AppTestCase {

    @Test
    public void notificationsTabListsTheActivitiesWithTheirTime() throws Exception {
        signUp("bob@example.com");
        // The later signUp saves its own session over Bob's, so the app runs as the centre user.
        signUp("centre@example.com");
        server.notifications.add("centre@example.com", "bob@example.com", "like", "Bob liked your post");
        Activity main = launch();
        main.findViewById(R.id.notifications).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Bob liked your post"));
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Bob liked your post"));
        // Both times are now, so the expected label is the span for zero elapsed time, and it must
        // be the text directly after the notification's.
        assertEquals(DateUtils.getRelativeTimeSpanString(System.currentTimeMillis(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString(), shown.get(shown.indexOf("Bob liked your post") + 1));
    }

    @Test
    public void badgeShowsUnseenActivitiesRightAfterLaunch() throws Exception {
        signUp("unseen@example.com");
        server.notifications.add("unseen@example.com", "like", "Bob liked your photo");
        Activity main = launch();
        View badge = main.findViewById(R.id.badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void badgeShowsUnseenActivitiesUntilTheTabOpens() throws Exception {
        signUp("badge@example.com");
        server.notifications.add("badge@example.com", "mention", "Ann mentioned you");
        Activity main = launch();
        // A broadcast with the push action and a dm extra whose JSON gives a total count of one,
        // as a count push would carry.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("dm", "{\"total_notifications_count\":1}");
        main.sendBroadcast(push);
        View badge = main.findViewById(R.id.badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The counts that the launch and the push asked for come in before the tab opens.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }

        main.findViewById(R.id.notifications).performClick();
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // Read through the API after the tab opened, so the server too must hold no unseen
        // activities.
        assertEquals(0, (int) api().getActivitiesTotalCount().getTotalCount());
    }
}
