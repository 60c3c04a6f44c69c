package uk.co.valroro.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;

/** C4: the immersive wall pages through the wall's posts from the server. */
public class WallPagerImmersiveFragmentTest extends AppTestCase {

    @Test
    public void immersiveWallShowsTheWallsPosts() throws Exception {
        signUp("immersed@example.com");
        api().createPost(new CreatePostRequest("Full screen news", new PostRequestOptions("wall", false, false, null), null));
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        new MainNavigator((androidx.fragment.app.FragmentActivity) main).openWallImmersive("wall");
        waitFor(() -> texts(root).contains("Full screen news") && !texts(root).contains("Hottest"));

        assertTrue(texts(root).toString(), texts(root).contains("Full screen news") && !texts(root).contains("Hottest"));
    }
}
