package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * The versions of the privacy policy and of the terms and conditions the user last agreed to.
 */
class AgreedLegalDto(
        @SerializedName("privacy_policy_version") val privacyPolicyVersion: Int,
        @SerializedName("terms_conditions_version") val termsConditionsVersion: Int
)
