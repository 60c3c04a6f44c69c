/*
 * Exercises private messaging end to end, from the main screen and against the server. Each test
 * registers users with user, seeds conversations and messages on the server, and launches the main
 * activity. It then drives the chat screens by view id and checks both the screen and the server's
 * state. Who the api calls act for follows the AuthenticationToken last saved to the application,
 * and user, signIn and befriend all save one. A test that switches users must therefore restore
 * the user under test before launch or before the app sends. chatTo returns an empty string when
 * no chat is shown, so waits can poll it before the chat opens.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Participant;
import uk.co.valroro.rollingstones.R;

/** Private messages (jobs I1–I6), from the main screen against the stand-in backend. */
public class ConversationsTest extends AppTestCase {

    @Test
    public void myConversationsShowTheirLastMessage() throws Exception {
        // Bob registers first and Ann last, so Ann is signed in when the conversation with Bob is
        // created and when the app launches.
        Participant bob = user("bob1@example.com", "Bob1");
        user("ann1@example.com", "Ann1");
        Conversation conversation = api().createConversation(new CreateConversationRequest(bob));
        api().createMessage(conversation.getId(), new CreateMessageParams(conversation.getId(), "Hi Bob"));

        FragmentActivity main = (FragmentActivity) launch();
        openSection(main, "Friends and messages");
        View screen = main.getWindow().getDecorView();
        // The conversation list loads from the server after the section opens, so the asserts wait
        // for the last message's text.
        waitFor(() -> texts(screen).contains("Hi Bob"));

        assertTrue(texts(screen).toString(), texts(screen).contains("Hi Bob"));
        assertTrue(texts(screen).contains("Bob1"));
        // The messages tab, one conversation a row across the list.
        assertTrue(find(main.findViewById(R.id.pager_title_strip), "Messages").isSelected());
        View row = PostViews.rowShowing(screen, "Hi Bob");
        // The row returned for the message must be as wide as its parent, so each conversation
        // takes the list's full width.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
    }

    @Test
    public void startingAConversationWithAFriendOpensItsChat() throws Exception {
        Participant bob = user("bob2@example.com", "Bob2");
        user("ann2@example.com", "Ann2");
        // befriend leaves Ann signed in again after Bob accepts, so the launched app runs as Ann,
        // with Bob as her only friend.
        befriend(bob, "bob2@example.com", "ann2@example.com");

        FragmentActivity main = (FragmentActivity) launch();
        openSection(main, "Friends and messages");
        tab(main, "Messages");
        main.findViewById(R.id.start_new_chat).performClick();
        waitFor(() -> main.findViewById(R.id.select) != null);
        // Clicks the view with id select, which here belongs to Bob, Ann's only friend;
        // continueButton then opens the chat with him.
        main.findViewById(R.id.select).performClick();
        main.findViewById(R.id.continueButton).performClick();
        // Waits for both the recipient label to read Bob2 and the send button to exist, because
        // the chat screen fills in after it opens.
        waitFor(() -> chatTo(main).equals("Bob2") && main.findViewById(R.id.fm_chat_send) != null);

        assertEquals("Bob2", chatTo(main));
        assertNotNull(main.findViewById(R.id.fm_chat_send));
    }

    @Test
    public void readingAConversationShowsItsMessagesAndMarksItRead() throws Exception {
        Participant ann = user("ann3@example.com", "Ann3");
        user("bob3@example.com", "Bob3");
        // Created while Bob3 is signed in, with Ann as the other participant, so the message comes
        // from Bob3.
        Conversation conversation = api().createConversation(new CreateConversationRequest(ann));
        api().createMessage(conversation.getId(), new CreateMessageParams(conversation.getId(), "Hello Ann"));
        // Switches to Ann so both this check and the app run as the recipient; the conversation
        // must first report new messages, so that the later false result shows that reading marked
        // it read.
        signIn("ann3@example.com");
        assertTrue(api().getConversation(conversation.getId()).hasNewMessages());

        FragmentActivity main = (FragmentActivity) launch();
        openConversation(main, "Hello Ann");
        View screen = main.getWindow().getDecorView();
        // The server check is part of the wait because marking the conversation read is a separate
        // request that may finish after the messages show.
        waitFor(() -> main.findViewById(R.id.fm_chat_send) != null && texts(screen).contains("Hello Ann")
                && !api().getConversation(conversation.getId()).hasNewMessages());

        assertNotNull(main.findViewById(R.id.fm_chat_send));

        assertTrue(texts(screen).toString(), texts(screen).contains("Hello Ann"));
        assertFalse(api().getConversation(conversation.getId()).hasNewMessages());
    }

    @Test
    public void sendingAMessageStoresIt() throws Exception {
        Participant bob = user("bob4@example.com", "Bob4");
        user("ann4@example.com", "Ann4");
        long id = api().createConversation(new CreateConversationRequest(bob)).getId();
        api().createMessage(id, new CreateMessageParams(id, "Hi Bob4"));

        FragmentActivity main = (FragmentActivity) launch();
        openConversation(main, "Hi Bob4");
        // chatTo yields "" until the chat label exists, so polling startsWith before the chat
        // opens does not fail; the label begins with Bob's name.
        waitFor(() -> chatTo(main).startsWith("Bob"));
        ((EditText) main.findViewById(R.id.fm_chat_content)).setText("See you there");
        main.findViewById(R.id.fm_chat_send).performClick();
        // The conversation holds one message at first, so a count above 1 means the sent message
        // was stored.
        waitFor(() -> api().getMessages(String.valueOf(id)).getList().size() > 1);

        // The assert expects the newest message at index 0 of the server's list.
        assertEquals("See you there", api().getMessages(String.valueOf(id)).getList().get(0).getContent());
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("See you there"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("See you there"));
    }

    @Test
    public void aMessageNobodyIsLeftToReceiveIsRefused() throws Exception {
        Participant bob = user("bob8@example.com", "Bob8");
        // load reads the token that user just saved, so each participant's session is kept and the
        // test can act as them later.
        AuthenticationToken bobSession = AuthenticationToken.load(RuntimeEnvironment.getApplication());
        Participant cy = user("cy8@example.com", "Cy8");
        AuthenticationToken cySession = AuthenticationToken.load(RuntimeEnvironment.getApplication());
        user("ann8@example.com", "Ann8");
        AuthenticationToken annSession = AuthenticationToken.load(RuntimeEnvironment.getApplication());
        CreateConversationRequest request = new CreateConversationRequest(bob);
        // participantIds is a public list; adding Cy beside Bob makes a conversation with two
        // others besides Ann.
        request.participantIds.add(cy.getId());
        long id = api().createConversation(request).getId();
        api().createMessage(id, new CreateMessageParams(id, "Hi all"));

        FragmentActivity main = (FragmentActivity) launch();
        openConversation(main, "Hi all");
        // Waiting for both names means the chat has loaded its participants before they leave.
        waitFor(() -> "Bob8, Cy8".equals(chatTo(main)));
        // Meanwhile the others leave.
        for (AuthenticationToken other : new AuthenticationToken[]{bobSession, cySession}) {
            // Saving each other user's token makes the next api call act as that user, so Bob and
            // then Cy leave on the server while Ann's chat stays open.
            other.save(RuntimeEnvironment.getApplication());
            api().leaveConversation(String.valueOf(id));
        }
        // Ann's token is restored before the send so the app sends as Ann, the only member left.
        annSession.save(RuntimeEnvironment.getApplication());
        ((EditText) main.findViewById(R.id.fm_chat_content)).setText("Anyone?");
        main.findViewById(R.id.fm_chat_send).performClick();
        // The refusal appears as a toast, so the wait polls for any toast text and the assert then
        // checks that it is the cannot-send string.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(main.getString(R.string.fm_cant_send_message), ShadowToast.getTextOfLatestToast());
        // The server still holds exactly one message, the seeded "Hi all", so the refused message
        // was not stored.
        assertEquals(1, api().getMessages(String.valueOf(id)).getList().size());
    }

    @Test
    public void conversationDetailsListTheParticipantsAsFriendsOrNot() throws Exception {
        Participant bob = user("bob5@example.com", "Bob5");
        Participant cy = user("cy5@example.com", "Cy5");
        user("ann5@example.com", "Ann5");
        // Only Bob becomes Ann's friend and Cy stays unrelated, so the details screen shows one
        // row of each kind.
        befriend(bob, "bob5@example.com", "ann5@example.com");
        CreateConversationRequest request = new CreateConversationRequest(bob);
        request.participantIds.add(cy.getId());
        long id = api().createConversation(request).getId();
        api().createMessage(id, new CreateMessageParams(id, "Hi both"));

        FragmentActivity main = (FragmentActivity) launch();
        openConversation(main, "Hi both");
        waitFor(() -> "Bob5, Cy5".equals(chatTo(main)));
        // Tapping the recipient label opens the conversation details, with the participants and
        // the leave button.
        main.findViewById(R.id.fm_chat_to).performClick();
        waitFor(() -> main.findViewById(R.id.leave_conversation) != null && texts(main.getWindow().getDecorView()).contains("Cy5"));

        // Bob, a friend, can be messaged; Cy can be added as a friend.
        List<String> shown = texts(main.getWindow().getDecorView());
        // The four texts from Bob5's position on check both the order and each participant's
        // action: Message for a friend, Add friend for a non-friend. If Bob5 is missing, indexOf
        // gives -1 and subList throws.
        int bobAt = shown.indexOf("Bob5");
        assertEquals(Arrays.asList("Bob5", "Message", "Cy5", "Add friend"), shown.subList(bobAt, bobAt + 4));
    }

    @Test
    public void leavingAPartyTakesTheUserOut() throws Exception {
        Participant bob = user("bob6@example.com", "Bob6");
        Participant cy = user("cy6@example.com", "Cy6");
        user("ann6@example.com", "Ann6");
        CreateConversationRequest request = new CreateConversationRequest(bob);
        request.participantIds.add(cy.getId());
        long id = api().createConversation(request).getId();
        api().createMessage(id, new CreateMessageParams(id, "Hi there"));

        FragmentActivity main = (FragmentActivity) launch();
        openConversation(main, "Hi there");
        waitFor(() -> "Bob6, Cy6".equals(chatTo(main)));
        main.findViewById(R.id.fm_chat_to).performClick();
        waitFor(() -> main.findViewById(R.id.leave_conversation) != null);
        main.findViewById(R.id.leave_conversation).performClick();
        // Runs pending tasks so the confirmation dialog is shown before the test reads the latest
        // dialog.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The details screen closes once leaving succeeds, which removes the leave button.
        waitFor(() -> main.findViewById(R.id.leave_conversation) == null);

        assertNull(main.findViewById(R.id.leave_conversation));
        // After leaving, the server answers Ann's request for the conversation with a 404, which
        // Retrofit raises as a RetrofitError; reaching fail means she is still a member.
        try {
            api().getConversation(id);
            fail("still a member");
        } catch (RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }
    }

    private static String chatTo(Activity activity) {
        TextView to = activity.findViewById(R.id.fm_chat_to);
        // Returns an empty string rather than null when no chat screen is shown, so callers can
        // call equals or startsWith on the result at any time.
        return to == null ? "" : to.getText().toString();
    }

    /** The signed-in user asks the other to be friends, who accepts; the user is signed in again. */
    private static void befriend(Participant other, String otherEmail, String email) {
        // Reads the requester's id before switching users, because after signIn the account call
        // answers for the other user.
        long id = api().getUserAccount().getUser().getId();
        api().sendFriendRequest(new SendFriendRequestParams(other.getId()));
        signIn(otherEmail);
        // The other user accepts by the requester's id as a string; the second argument is passed
        // empty.
        api().acceptFriendRequest(String.valueOf(id), "");
        signIn(email);
    }

    private static void signIn(String email) {
        // Every user in these tests has the password "secret1"; saving the returned token makes
        // this user the one the api and the app act as.
        api().login(new LoginParams(email, "secret1")).getAuthenticationToken().save(RuntimeEnvironment.getApplication());
    }

    /** Registers a user with a display name and signs in as them; the user as others see them. */
    private static Participant user(String email, String displayName) {
        // Registering also saves the new user's token, so the last user registered is left signed
        // in.
        api().register(new LoginParams(email, "secret1")).getAuthenticationToken().save(RuntimeEnvironment.getApplication());
        api().completeOnboarding("");
        api().updateUserAccount(new UpdateUserAccountRequest(displayName, null, null));
        // The Participant is built by hand rather than fetched, and only its id and displayName
        // are set.
        Participant participant = new Participant();
        participant.id = api().getUserAccount().getUser().getId();
        participant.displayName = displayName;
        return participant;
    }
}
