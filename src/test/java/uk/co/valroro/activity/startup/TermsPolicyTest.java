package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import app.account.model.AgreedLegal;
import standin.AppTestCase;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;
import uk.co.valroro.rollingstones.R;

/** A13: a user who agreed to older legal documents is asked to accept the current ones. */
public class TermsPolicyTest extends AppTestCase {

    @Test
    public void olderAgreementOpensTheTermsToAccept() throws Exception {
        signUp("legal@example.com");
        api().updateLegalDocuments(new LegalDocumentUpdateRequest(0, 0));

        Activity terms = follow(launch());
        assertEquals(TermsPolicyActivity.class, terms.getClass());
        terms.findViewById(R.id.terms_policy_accept).performClick();
        terms.findViewById(R.id.terms_policy_accept).performClick();
        waitFor(terms::isFinishing);

        assertEquals(new AgreedLegal(1, 1), api().getUserAccount().getUser().getAgreedLegal());
    }
}
