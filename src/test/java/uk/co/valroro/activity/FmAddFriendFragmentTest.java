/*
 * Drives the friends screen end to end: two people are seeded on the server, the add-friend search
 * is opened from the Friends tab, a lowercase part of one name is typed, and tapping the found row
 * sends a friend request. The request is then checked through the API rather than on screen.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import standin.PeopleTestCase;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.rollingstones.R;

/** H10: people are searched by name and a found one is sent a friend request. */
public class FmAddFriendFragmentTest extends PeopleTestCase {

    @Test
    public void searchFindsPeopleToAdd() throws Exception {
        long bob = person("Bobby");
        // Ann is never asserted on; only the row for Bobby is looked for.
        person("Ann");
        Activity main = launch();
        openSection(main, "Friends and messages");
        tab(main, "Friends");
        main.findViewById(R.id.addFriendButton).performClick();
        idle();

        ((EditText) main.findViewById(R.id.fm_search_box)).setText("bob");
        assertTrue(waitForText(main, "Bobby").contains("Bobby"));
        ((View) main.findViewById(R.id.select).getParent()).performClick();
        // If the wait ends without the request, the assertion below reports the relationship the
        // server actually holds.
        waitFor(() -> api().getUser(bob).getRelationship() == Relationship.OUTGOING_FRIEND_REQUEST);
        assertEquals(Relationship.OUTGOING_FRIEND_REQUEST, api().getUser(bob).getRelationship());
    }
}
