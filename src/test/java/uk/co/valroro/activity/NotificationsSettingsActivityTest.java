package uk.co.valroro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        blocks.newMessageInConversationBlocked = true;
        api().updateNotificationBlocks(new NotificationBlocksRequest(blocks));

        NotificationsSettingsActivity settings = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        NotificationSettingsFragment fragment =
                (NotificationSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> !fragment.newMessagesPreference.isChecked());
        assertFalse(fragment.newMessagesPreference.isChecked());
        assertTrue(fragment.mentionsPreference.isChecked());

        fragment.mentionsPreference.performClick();
        waitFor(() -> api().getNotificationBlocks().getNotificationBlocks().isNewMentionBlocked());
        assertTrue(api().getNotificationBlocks().getNotificationBlocks().isNewMentionBlocked());
        assertTrue(api().getNotificationBlocks().getNotificationBlocks().isNewMessageInConversationBlocked());
    }
}
