/*
 * Sets one notification block on the server before launch, then reaches the notification settings
 * through the profile tab's settings button and the settings row found by its label. The
 * fragment's switches must show the blocked kind unchecked and an unblocked kind checked. Clicking
 * the mentions switch must save a mention block while the earlier message block stays set.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import app.ui.fragment.NotificationSettingsFragment;
import standin.AppTestCase;
import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.model.NotificationBlocks;
import uk.co.valroro.rollingstones.R;

/** J7: the notification settings show the server's blocks as switches and save a switched one. */
public class NotificationsSettingsActivityTest extends AppTestCase {

    @Test
    public void switchesShowAndSaveTheBlocks() throws Exception {
        signUp("blocks@example.com");
        NotificationBlocks blocks = new NotificationBlocks();
        // Only the new-message block is set; every other field keeps the value the
        // NotificationBlocks constructor gives it.
        blocks.newMessageInConversationBlocked = true;
        api().updateNotificationBlocks(new NotificationBlocksRequest(blocks));

        // The settings cog of the profile tab, then the settings' notifications row.
        Activity main = launch();
        main.findViewById(R.id.profile).performClick();
        waitFor(() -> main.findViewById(R.id.settings_button).isShown());
        main.findViewById(R.id.settings_button).performClick();
        Activity userSettings = follow(main);
        click(find(userSettings.getWindow().getDecorView(), userSettings.getString(R.string.settings_notifications)));
        NotificationsSettingsActivity settings = (NotificationsSettingsActivity) follow(userSettings);
        NotificationSettingsFragment fragment =
                (NotificationSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.container);
        // The switches are checked only after the new-messages switch turns off, which shows the
        // server's blocks have reached the screen.
        waitFor(() -> !fragment.newMessagesPreference.isChecked());
        assertFalse(fragment.newMessagesPreference.isChecked());
        assertTrue(fragment.mentionsPreference.isChecked());

        fragment.mentionsPreference.performClick();
        waitFor(() -> api().getNotificationBlocks().getNotificationBlocks().isNewMentionBlocked());
        assertTrue(api().getNotificationBlocks().getNotificationBlocks().isNewMentionBlocked());
        // Saving the mention block must not clear the message block set before launch.
        assertTrue(api().getNotificationBlocks().getNotificationBlocks().isNewMessageInConversationBlocked());
    }
}
