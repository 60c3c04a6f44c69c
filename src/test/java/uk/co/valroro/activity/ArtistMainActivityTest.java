package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** B3: the artist home's post button opens a new post on the artist's wall. */
public class ArtistMainActivityTest extends AppTestCase {

    @Test
    public void postButtonOpensANewPostOnTheWall() throws Exception {
        signUp("artist@example.com");
        launch();
        ArtistMainActivity home = Robolectric.buildActivity(ArtistMainActivity.class).setup().get();
        home.findViewById(R.id.artist_post).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PostOnWallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wall", next.getExtras().getString("groupKey"));
    }
}
