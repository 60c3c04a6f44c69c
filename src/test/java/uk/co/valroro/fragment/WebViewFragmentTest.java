package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** V1: a web page of the server opens in the app's web view, with its navigation buttons. */
public class WebViewFragmentTest extends AppTestCase {

    @Test
    public void webSectionLoadsThePage() throws Exception {
        signUp("ann@example.com");
        Activity main = launch();
        String url = server.url() + "/legal/terms_conditions";
        new MainNavigator((FragmentActivity) main).openWebView(url, true, false, false, false, false, "Terms", false);
        waitFor(() -> main.findViewById(R.id.webview) != null);

        WebView webView = main.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.webcontrols).getVisibility());
    }

    /** V3: "open in browser" hands the page to the browser, outside the app. */
    @Test
    public void openInBrowserLeavesTheApp() throws Exception {
        signUp("bob@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        String url = server.url() + "/legal/privacy_policy";
        new MainNavigator(main).openWebView(url, true, false, false, false, false, "Privacy", false);
        waitFor(() -> main.findViewById(R.id.webview) != null);
        androidx.fragment.app.Fragment page = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();

        page.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.open_in_browser));

        android.content.Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
