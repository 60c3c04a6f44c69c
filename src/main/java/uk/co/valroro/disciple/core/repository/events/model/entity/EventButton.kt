package uk.co.valroro.disciple.core.repository.events.model.entity

import com.google.gson.annotations.SerializedName

/**
 * An action button of an event, e.g. a ticket link. A secret button opens inside the app; any
 * other opens externally.
 */
class EventButton(
        val id: String,
        val title: String,
        val url: String,
        @SerializedName("premium_only") val isPremiumOnly: Boolean,
        @SerializedName("secret") val isSecret: Boolean
) {

    val label: String
        get() = title

    val isExternal: Boolean
        get() = !isSecret

    val isSubscriptionRequired: Boolean
        get() = isPremiumOnly

    val requiresSubscription: Boolean
        get() = isPremiumOnly
}
