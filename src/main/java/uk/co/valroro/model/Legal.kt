package uk.co.valroro.model

import java.io.Serializable

/**
 * The legal documents the app asks users to accept, each with its current version.
 */
data class Legal(
        val privacyPolicy: LegalDocument?,
        val termsConditions: LegalDocument?,
        val onboarding: LegalDocument?
) : Serializable {

    data class LegalDocument(
            val version: Int,
            val url: String?
    ) : Serializable
}
