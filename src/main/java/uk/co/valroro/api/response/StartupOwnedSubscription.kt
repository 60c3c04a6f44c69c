package uk.co.valroro.api.response

import org.joda.time.DateTime

/**
 * A subscription the user holds, as listed in the startup information. expires_at is an ISO 8601
 * time; a subscription without one does not expire.
 */
class StartupOwnedSubscription(val subscription_name: String, val expires_at: String?) {

    fun isValid(): Boolean = expires_at == null || DateTime.parse(expires_at).isAfterNow
}
