/*
 * Makes two people friends through the API, with one sending the request and the other accepting
 * after signing in, then opens the profile tab from the bottom navigation and taps the header's
 * friends link. The screen that opens must show the friend's name and the Followers label
 * together.
 */
package uk.co.valroro.domain.friendsandfollowers;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import standin.PeopleTestCase;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.rollingstones.R;

/** H8: the friends link of the profile header opens the user's friends, followers and following. */
public class FriendsPagerFragmentTest extends PeopleTestCase {

    @Test
    public void profileFriendsLinkListsTheFriends() throws Exception {
        long ann = person("Ann");
        long bob = person("Bob");
        api().sendFriendRequest(new SendFriendRequestParams(ann));
        signIn("Ann");
        api().acceptFriendRequest(String.valueOf(bob), "");

        Activity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.profile);
        waitForText(main, "Edit profile");
        main.findViewById(R.id.sideInfoFriends).performClick();
        java.util.List<String> shown = waitForText(main, "Bob");
        assertTrue(shown.toString(), shown.contains("Bob") && shown.contains("Followers"));
    }
}
