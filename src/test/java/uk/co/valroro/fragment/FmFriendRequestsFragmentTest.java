/*
 * Tests the requests tab of friends and messages. A person sends a friend request to another
 * through the api, and the test switches to the recipient. It then opens the tab through the menu
 * section and its pager tab, taps accept or decline, and waits for the server to reflect the
 * choice. requestsTab holds the launch and navigation that both tests share.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.view.View;

import org.junit.Test;

import standin.PeopleTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.rollingstones.R;

/** The requests tab of friends and messages (H3), where a request is accepted (H4) or ignored (H5). */
public class FmFriendRequestsFragmentTest extends PeopleTestCase {

    private static Activity requestsTab() throws Exception {
        Activity main = launch();
        openSection(main, "Friends and messages");
        tab(main, "Requests");
        return main;
    }

    @Test
    public void acceptingARequestMakesFriends() throws Exception {
        long ann = person("Ann");
        long bob = person("Bob");
        // Sent while Bob, the person created last, is the active user, with Ann as the recipient.
        api().sendFriendRequest(new SendFriendRequestParams(ann));
        signIn("Ann");
        Activity main = requestsTab();
        // Bob's name must be on screen before the tap, so the accept button belongs to his request
        // row.
        assertTrue(waitForText(main, "Bob").contains("Bob"));
        // One request a row, across the list, with room for the name beside its buttons.
        View row = PostViews.rowShowing(main.getWindow().getDecorView(), "Bob");
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());

        main.findViewById(R.id.friend_request_accept).performClick();
        // Acceptance is checked on the server as Ann: Bob's relationship becomes FRIEND and he is
        // first in her friends list.
        waitFor(() -> api().getUser(bob).getRelationship() == Relationship.FRIEND);
        assertEquals("Bob", api().getFriends().getList().get(0).getDisplayName());
    }

    @Test
    public void ignoringARequestDropsIt() throws Exception {
        long cat = person("Cat");
        long dan = person("Dan");
        api().sendFriendRequest(new SendFriendRequestParams(cat));
        signIn("Cat");
        Activity main = requestsTab();
        waitForText(main, "Dan");

        main.findViewById(R.id.friend_request_decline).performClick();
        // Declining shows on the server as an empty requests list, with Dan left at no relation
        // rather than friend.
        waitFor(() -> api().getFriendRequests().getList().isEmpty());
        assertEquals(Relationship.NO_RELATION, api().getUser(dan).getRelationship());
    }
}
