/*
 * Makes Ann and Bob friends through the api alone, with Bob asking and Ann accepting. It then
 * opens the friends tab as Ann and checks that Bob is listed, that the pager sits on its second
 * page, and that his row spans the list.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import standin.PeopleTestCase;
import standin.PostViews;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.api.request.SendFriendRequestParams;

/** H9: the friends tab of friends and messages lists the user's friends from the server. */
public class FmFriendsFragmentTest extends PeopleTestCase {

    @Test
    public void friendsTabListsTheFriends() throws Exception {
        long ann = person("Ann");
        long bob = person("Bob");
        api().sendFriendRequest(new SendFriendRequestParams(ann));
        signIn("Ann");
        // Ann accepts by Bob's id, the value person returned when he was created.
        api().acceptFriendRequest(String.valueOf(bob), "");

        Activity main = launch();
        openSection(main, "Friends and messages");
        tab(main, "Friends");
        assertTrue(waitForText(main, "Bob").contains("Bob"));
        // Page index 1 is the Friends tab, since the pager counts from 0.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // One friend a row, across the list.
        View row = PostViews.rowShowing(main.getWindow().getDecorView(), "Bob");
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
    }
}
