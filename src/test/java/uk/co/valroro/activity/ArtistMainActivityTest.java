package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** B3: the composer's Go live opens the artist home, whose post button opens a new post on the artist's wall. */
public class ArtistMainActivityTest extends AppTestCase {

    @Test
    public void postButtonOpensANewPostOnTheWall() throws Exception {
        Activity home = openArtistHome("artist@example.com");
        assertEquals(ArtistMainActivity.class, home.getClass());
        home.findViewById(R.id.artist_post).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PostOnWallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wall", next.getExtras().getString("groupKey"));
    }
}
