package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * The real-time channels of the live stream. Being an enum, a channel travels in an Intent extra
 * as a Serializable; the configuration maps each one to its PubNub channel name.
 */
enum class ChannelDto {
    @SerializedName("livestream")
    LIVESTREAM,
    @SerializedName("chat")
    CHAT,
    @SerializedName("preview_card")
    PREVIEW_CARD,
    @SerializedName("control")
    CONTROL,
    @SerializedName("presence")
    PRESENCE
}
