/*
 * Sets a signed-up user's agreed legal versions back to 0 and 0, builds StartupActivity, and wraps
 * every TermsPolicyActivity intent it started in a built controller of its own. Accepting on the
 * last of these screens must record AgreedLegal(1, 1) on the server. Every terms screen, once
 * paused and resumed, must then be finishing. After the remaining started intents of that launch
 * are drained, a fresh launch must reach MainActivity.
 */
package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.account.model.AgreedLegal;
import standin.AppTestCase;
import uk.co.valroro.activity.MainActivity;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;
import uk.co.valroro.rollingstones.R;

/**
 * A13: a user who agreed to older legal documents accepts the current ones at launch; no terms
 * screen of that launch asks again, and the next launch goes on to the main screen.
 */
public class TermsPolicyTest extends AppTestCase {

    @Test
    public void acceptingTheTermsIsNotAskedAgain() throws Exception {
        signUp("legal@example.com");
        api().updateLegalDocuments(new LegalDocumentUpdateRequest(0, 0));

        Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        waitFor(startup::isFinishing);
        List<ActivityController<TermsPolicyActivity>> terms = new ArrayList<>();
        // Only started intents naming TermsPolicyActivity are kept, and each gets its own
        // controller, so that every terms screen of this launch can be checked and not just the
        // latest.
        for (Intent next; (next = shadowOf(startup).getNextStartedActivity()) != null; ) {
            if (TermsPolicyActivity.class.getName().equals(next.getComponent().getClassName())) {
                terms.add(Robolectric.buildActivity(TermsPolicyActivity.class, next).setup());
            }
        }
        Activity accepting = terms.get(terms.size() - 1).get();
        accepting.findViewById(R.id.terms_policy_accept).performClick();
        accepting.findViewById(R.id.terms_policy_accept).performClick();
        waitFor(accepting::isFinishing);
        assertEquals(new AgreedLegal(1, 1), api().getUserAccount().getUser().getAgreedLegal());
        for (ActivityController<TermsPolicyActivity> other : terms) {
            // The accepting screen is also in the list; a pause followed by a resume is the point
            // at which each terms screen is expected to be finishing.
            assertTrue(other.pause().resume().get().isFinishing());
        }

        while (shadowOf(startup).getNextStartedActivity() != null) ;
        assertEquals(MainActivity.class, launch().getClass());
    }
}
