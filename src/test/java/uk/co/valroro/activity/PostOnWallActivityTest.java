package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.model.Posts;
import uk.co.valroro.rollingstones.R;

/** C6: the wall's new-post button opens the composer, which publishes the text on that wall. */
public class PostOnWallActivityTest extends AppTestCase {

    @Test
    public void newPostButtonPublishesThePostOnTheWall() throws Exception {
        signUp("poster@example.com");
        Activity main = launch();
        waitFor(() -> main.findViewById(R.id.btn_new_post).isShown());

        main.findViewById(R.id.btn_new_post).performClick();
        PostOnWallActivity composer = (PostOnWallActivity) follow(main);
        composer.postMessageText.setText("Setlist is up");
        composer.postButton.performClick();
        waitFor(composer::isFinishing);

        Posts wall = api().getWallPosts("wall", "recent", 25);
        assertEquals("Setlist is up", wall.posts.get(0).content);
    }
}
