/*
 * Covers another user's profile: each test creates people with person, which returns their id,
 * seeds any friend request or friendship through the API, then reaches the profile through the
 * friends tab's search with openProfile. After tapping a button it waits for the result the server
 * reports, or for the dialog or toast the app shows. People must be created before openProfile is
 * called, since the search only finds existing users.
 */
package uk.co.valroro.domain.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.avatar.upload.AvatarUploadThread;
import standin.PeopleTestCase;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.dialog.FMBlockUserDialogFragment;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.rollingstones.R;

/** Another user's profile (G5) and what the signed-in user does there (H1, H2, H6, H7, H11). */
public class FriendAccountFragmentTest extends PeopleTestCase {

    /** The user looks the person up with the friends tab's add-friend search and taps their name. */
    private static Activity openProfile(String name) throws Exception {
        Activity main = launch();
        openSection(main, "Friends and messages");
        tab(main, "Friends");
        main.findViewById(R.id.addFriendButton).performClick();
        // Lets the add-friend screen appear before its search box is looked up.
        idle();
        ((EditText) main.findViewById(R.id.fm_search_box)).setText(name);
        // Search results arrive asynchronously in the recycler view; the name is only clickable
        // once a row shows it.
        waitFor(() -> find(main.findViewById(R.id.recycler_view), name) != null);
        click(find(main.findViewById(R.id.recycler_view), name));
        // The relation button only exists once the profile screen is shown.
        waitFor(() -> main.findViewById(R.id.friend_button_relation) != null);
        return main;
    }

    /** Makes the two people friends, then the viewer opens the friend's profile, which offers to remove them. */
    private static Activity openFriendsProfile(String viewer, String friend) throws Exception {
        long viewerId = person(viewer);
        long friendId = person(friend);
        // The request is sent before signIn switches the session to the viewer, who then accepts
        // it, leaving the two as friends.
        api().sendFriendRequest(new SendFriendRequestParams(viewerId));
        signIn(viewer);
        api().acceptFriendRequest(String.valueOf(friendId), "");
        Activity main = openProfile(friend);
        assertTrue(waitForText(main, "Remove friend").contains("Remove friend"));
        return main;
    }

    /**
     * Polls the relationship as the signed-in user sees it until it matches, then checks it once
     * more with an assertion.
     */
    private static void waitForRelation(long id, Relationship relationship) throws Exception {
        waitFor(() -> api().getUser(id).getRelationship() == relationship);
        assertEquals(relationship, api().getUser(id).getRelationship());
    }

    @Test
    public void addFriendOnAProfileSendsARequest() throws Exception {
        long bob = person("Bob");
        person("Ann");
        Activity main = openProfile("Bob");
        // waitForText returns the texts on screen once the label appears, so the same list is
        // checked for the person's name.
        assertTrue(waitForText(main, "Add friend").contains("Bob"));

        main.findViewById(R.id.friend_button_relation).performClick();
        waitForRelation(bob, Relationship.OUTGOING_FRIEND_REQUEST);
    }

    @Test
    public void refusedRequestShowsTheReason() throws Exception {
        long joe = person("Joe");
        person("Kim");
        Activity main = openProfile("Joe");
        // The request is sent through the API after the profile already shows "Add friend", so
        // tapping that button asks for a request that exists and the server refuses it.
        api().sendFriendRequest(new SendFriendRequestParams(joe));

        main.findViewById(R.id.friend_button_relation).performClick();
        String reason = main.getString(R.string.friend_request_error_already_exists);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(reason));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(reason));
    }

    /**
     * Native graphics mode gives the bitmap below real pixels to encode for the upload.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileCarriesTheUploadedAvatar() throws Exception {
        person("Lou");
        // The thread's fields are set directly and run is called on the test thread instead of
        // starting it, so the listener records the single outcome.
        AvatarUploadThread upload = new AvatarUploadThread();
        upload.api = api();
        upload.avatarBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        upload.fileName = "lou.png";
        List<String> outcome = new ArrayList<>();
        upload.listener = new AvatarUploadThread.UploadListener() {
            public void onSuccess() { outcome.add("uploaded"); }
            public void onError() { outcome.add("failed"); }
        };
        upload.run();
        waitFor(() -> !outcome.isEmpty());
        // The own account carries it too, read as the legacy User's address.
        assertNotNull(api().getUserAccount().getUser().getImage());
        // A second person is created so the profile opened below belongs to someone other than the
        // signed-in user.
        person("Mo");
        Activity main = openProfile("Lou");

        // The profile fragment is the primary navigation fragment of the nav host's child fragment
        // manager, which is how its loaded friend is reached.
        FriendAccountFragment profile = (FriendAccountFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // Exactly one outcome, the success, must have been recorded.
        assertEquals("[uploaded]", outcome.toString());
        assertNotNull(profile.getFriend().getAvatar());
    }

    @Test
    public void cancelOnAProfileWithdrawsTheRequest() throws Exception {
        long cat = person("Cat");
        person("Dan");
        api().sendFriendRequest(new SendFriendRequestParams(cat));
        Activity main = openProfile("Cat");
        waitForText(main, "Cancel request");

        main.findViewById(R.id.friend_button_relation).performClick();
        waitForRelation(cat, Relationship.NO_RELATION);
    }

    @Test
    public void unfriendOnAProfileEndsTheFriendship() throws Exception {
        Activity main = openFriendsProfile("Eve", "Fay");

        main.findViewById(R.id.friend_button_relation).performClick();
        // find looks the person's id up by name.
        waitForRelation(find("Fay"), Relationship.NO_RELATION);
    }

    /** Removing a friend whose friendship has already ended (on another device) says the user isn't there. */
    @Test
    public void unfriendAfterTheFriendshipEndedSaysSo() throws Exception {
        Activity main = openFriendsProfile("Nat", "Olly");
        // Ending the friendship behind the app's back leaves the profile still offering "Remove
        // friend" while the server has none, so the tap gets the not-exist message.
        DiscipleApplication.getAppComponent().friendRequestApiProvider.get().unfriend(String.valueOf(find("Olly"))).blockingFirst();

        main.findViewById(R.id.friend_button_relation).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.recipient_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followOnAnArtistsProfile() throws Exception {
        person("Gus");
        // The followed profile is an artist's, found by the same search.
        Activity main = openProfile("Mick Jagger");

        main.findViewById(R.id.friend_button_follow).performClick();
        assertTrue(waitForText(main, "Unfollow").contains("Unfollow"));
    }

    @Test
    public void blockFromTheProfileMenu() throws Exception {
        person("Ivy");
        person("Hal");
        Activity main = openProfile("Ivy");

        main.findViewById(R.id.three_dots_user_profile).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is invoked directly with the block item, as if the user had
        // chosen it from the menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.fmprofile_block_user));
        idle();
        // The block dialog is looked up by its log tag in the activity's framework fragment
        // manager, not the support one.
        FMBlockUserDialogFragment dialog = (FMBlockUserDialogFragment)
                main.getFragmentManager().findFragmentByTag(FMBlockUserDialogFragment.logTag);
        dialog.buttonBlock.performClick();
        // The dialog's succeeded flag turns true only after the block call finishes, which is what
        // the wait polls.
        waitFor(() -> dialog.succeeded);
        assertTrue(api().searchUsers("Ivy").getParticipants().isEmpty());
    }
}
