/*
 * Checks that a push whose path names the open conversation makes the chat reload, with no
 * notification and no in-app banner. A push for another conversation must still show the banner.
 * The test switches the saved AuthenticationToken between two users. Bob registers and sets his
 * name, Ann signs up and starts a conversation with him, and later Bob's token is restored only to
 * send a second message before Ann's is saved back. Pushes are delivered by calling the receiver's
 * onReceive directly with an intent whose "data" extra is a JSON string.
 */
package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestCase;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.deeplink.pn.GcmReceiverNew;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.Participant;
import uk.co.valroro.rollingstones.R;

/** Job I7: a push for the conversation on screen reloads it instead of showing a notification or a banner. */
public class FmConversationUpdaterTest extends AppTestCase {

    @Test
    public void pushForTheOpenConversationReloadsIt() throws Exception {
        AuthenticationToken bob = api().register(new LoginParams("bob7@example.com", "secret1")).getAuthenticationToken();
        // The test relies on saving this token to make the following api() calls act as Bob, for
        // the name update and the id lookup.
        bob.save(RuntimeEnvironment.getApplication());
        api().updateUserAccount(new UpdateUserAccountRequest("Bob7", null, null));
        Participant other = new Participant();
        other.id = api().getUserAccount().getUser().getId();
        signUp("ann7@example.com");
        // Ann's token is kept so the test can switch back to her after sending as Bob.
        AuthenticationToken ann = AuthenticationToken.load(RuntimeEnvironment.getApplication());
        long id = api().createConversation(new CreateConversationRequest(other)).getId();
        api().createMessage(id, new CreateMessageParams(id, "Hi Bob"));

        FragmentActivity main = (FragmentActivity) launch();
        openConversation(main, "Hi Bob");
        // Waiting for both the send button and Bob's name means the conversation screen is open
        // and loaded before the push arrives.
        waitFor(() -> main.findViewById(R.id.fm_chat_send) != null && texts(main.getWindow().getDecorView()).contains("Bob7"));
        bob.save(RuntimeEnvironment.getApplication());
        // Sent as Bob, this message is new to Ann, and it can only appear on her screen through a
        // reload.
        api().createMessage(id, new CreateMessageParams(id, "Are you there?"));
        // Ann's token is restored before the push, so whatever the push triggers runs as the
        // signed-in viewer.
        ann.save(RuntimeEnvironment.getApplication());
        Intent push = new Intent()
                .putExtra("message", "New message")
                .putExtra("data", "{\"path\":\"/messages/" + id + "\",\"unread_messages_count\":1}");
        new GcmReceiverNew().onReceive(main, push);
        View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Are you there?"));

        assertTrue(texts(screen).toString(), texts(screen).contains("Are you there?"));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero posted notifications in the shadow manager shows the push for the open conversation
        // produced none.
        assertEquals(0, shadowOf(notifications).size());
        View banner = main.findViewById(R.id.notification_banner_chat);
        assertNotEquals(View.VISIBLE, banner.getVisibility());

        // A push for another conversation still shows its banner over this one.
        new GcmReceiverNew().onReceive(main, new Intent().putExtra("message", "Another message")
                .putExtra("data", "{\"path\":\"/messages/" + (id + 100) + "\",\"unread_messages_count\":2}"));
        // id + 100 names a conversation other than the open one, so this push is expected to show
        // the banner.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
