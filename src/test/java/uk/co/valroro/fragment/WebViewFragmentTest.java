package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.rollingstones.R;

/** V1: a web page of the server opens in the app's web view, with its navigation buttons where it is the store. */
public class WebViewFragmentTest extends AppTestCase {

    /** B2: the menu's store row opens the store page with the back and forward buttons, its web row its page without them. */
    @Test
    public void storeAndWebSectionsLoadTheirPages() throws Exception {
        signUp("ann@example.com");
        FragmentActivity main = (FragmentActivity) launch();

        openSection(main, "Store");
        waitFor(() -> main.findViewById(R.id.webview) != null);
        assertEquals(server.url() + "/store", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.webcontrols).getVisibility());

        main.onBackPressed();
        openSection(main, "Tour dates");
        waitFor(() -> main.findViewById(R.id.webview) != null
                && (server.url() + "/tour-dates").equals(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl()));
        assertEquals(server.url() + "/tour-dates", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.webcontrols).getVisibility());
    }

    /** V3: "open in browser" in the web view's menu hands the page to the browser, outside the app. */
    @Test
    public void openInBrowserLeavesTheApp() throws Exception {
        signUp("bob@example.com");
        String url = server.url() + "/legal/privacy_policy";
        long id = api().createPost(new CreatePostRequest("Read this", new PostRequestOptions("wall", false, false, null), null)).post.id;
        CreateCommentRequest comment = new CreateCommentRequest("The privacy policy", null);
        comment.setExternalLinkUrl(url);
        api().createComment("posts", id, comment);
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();

        // The post's comments show the link's preview, which opens the page in the app's web view.
        waitFor(() -> PostViews.rowShowing(root, "Read this") != null);
        PostViews.rowShowing(root, "Read this").findViewById(R.id.comment_button).performClick();
        waitFor(() -> find(root, "Privacy policy") != null);
        click(find(root, "Privacy policy"));
        waitFor(() -> main.findViewById(R.id.webview) != null);

        // The toolbar's menu offers "Open in browser".
        waitFor(() -> menu(main).findItem(R.id.open_in_browser) != null);
        menu(main).performIdentifierAction(R.id.open_in_browser, 0);

        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }
}
