/*
 * Privacy-policy and terms versions an account agreed to; only terms is mutable.
 */
package app.account.model

data class AgreedLegal(
        val privacyPolicyVersion: Int,
        var termsConditionsVersion: Int
)
