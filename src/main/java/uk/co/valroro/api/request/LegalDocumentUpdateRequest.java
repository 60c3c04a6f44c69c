package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Records the versions of the privacy policy and of the terms and conditions the user has agreed
 * to.
 */
public class LegalDocumentUpdateRequest {

    @SerializedName("privacy_policy_version")
    public final int privacyPolicyVersion;
    @SerializedName("terms_conditions_version")
    public final int termsConditionsVersion;

    public LegalDocumentUpdateRequest(int privacyPolicyVersion, int termsConditionsVersion) {
        this.privacyPolicyVersion = privacyPolicyVersion;
        this.termsConditionsVersion = termsConditionsVersion;
    }
}
