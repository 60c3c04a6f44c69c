package uk.co.valroro.domain.wall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;

/** C1: the home tab opens the wall of the "wall" group and lists its posts from the server. */
public class WallFragmentTest extends AppTestCase {

    @Test
    public void homeWallShowsThePostsOfItsGroup() throws Exception {
        signUp("wally@example.com");
        api().createPost(new CreatePostRequest("First gig of the tour tonight", new PostRequestOptions("wall", false, false, null), null));

        Activity main = launch();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("First gig of the tour tonight"));

        assertTrue(texts(main.getWindow().getDecorView()).toString(),
                texts(main.getWindow().getDecorView()).contains("First gig of the tour tonight"));
    }
}
