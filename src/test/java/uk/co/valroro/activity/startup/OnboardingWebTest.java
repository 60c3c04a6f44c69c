package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Admin;
import standin.AppTestCase;
import uk.co.valroro.layout.ViewIds;
import uk.co.valroro.rollingstones.R;

/** A5: after the welcome video, the menu's onboarding pages, served by the server, show one after the other and lead to signing in. */
public class OnboardingWebTest extends AppTestCase {

    /** The artist's configuration has the welcome video before the app starts and fetches it. */
    @BeforeClass
    public static void showWelcomeVideo() {
        Admin.showWelcomeVideo(server);
    }

    @Test
    public void pagesLeadToSignIn() throws Exception {
        Activity video = launch();
        video.findViewById(R.id.welcome_video_next).performClick();

        Activity page = follow(video);
        assertTrue(texts(page.getWindow().getDecorView()).contains("Welcome"));
        assertEquals(server.url() + "/onboarding/1", shadowOf((WebView) page.findViewById(ViewIds.webview)).getLastLoadedUrl());
        page.findViewById(ViewIds.webviewBotomButton).performClick();

        page = follow(page);
        assertTrue(texts(page.getWindow().getDecorView()).contains("Backstage"));
        page.findViewById(ViewIds.webviewBotomButton).performClick();
        assertEquals(RegisterUserActivity.class, follow(page).getClass());
    }
}
