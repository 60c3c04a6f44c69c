package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

/**
 * A link button of an event, e.g. to buy tickets; premiumOnly buttons open for subscribers only.
 */
class EventButtonDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("title") val title: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("premium_only") val premiumOnly: Boolean,
        @SerializedName("secret") val secret: Boolean
)
