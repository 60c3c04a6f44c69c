package uk.co.valroro.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.PeopleTestCase;
import uk.co.valroro.api.request.SendFriendRequestParams;

/** H9: the friends tab of friends and messages lists the user's friends from the server. */
public class FmFriendsFragmentTest extends PeopleTestCase {

    @Test
    public void friendsTabListsTheFriends() throws Exception {
        long ann = person("Ann");
        long bob = person("Bob");
        api().sendFriendRequest(new SendFriendRequestParams(ann));
        signIn("Ann");
        api().acceptFriendRequest(String.valueOf(bob), "");

        Activity main = launch();
        new MainNavigator((FragmentActivity) main).openFriendsAndMessages(1);
        assertTrue(waitForText(main, "Bob").contains("Bob"));
    }
}
