package uk.co.valroro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.request.UpdateUserAccountRequest;

/** D2: the likes of a post list the users who liked it. */
public class LikesFragmentTest extends AppTestCase {

    @Test
    public void likesListShowsWhoLikedThePost() throws Exception {
        signUp("author@example.com");
        long id = api().createPost(new CreatePostRequest("Like it?", new PostRequestOptions("wall", false, false, null), null)).post.id;
        signUp("keen@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest("KeenFan", null, null));
        api().like("posts", id, "");
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        new MainNavigator((androidx.fragment.app.FragmentActivity) main).openLikes(id, null);
        waitFor(() -> texts(root).contains("KeenFan"));

        assertTrue(texts(root).toString(), texts(root).contains("KeenFan"));
    }
}
