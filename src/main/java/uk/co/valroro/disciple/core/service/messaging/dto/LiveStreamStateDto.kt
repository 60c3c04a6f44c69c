package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * The state of the live stream as the control channel last announced it, e.g. "off",
 * "standby" or "live".
 */
class LiveStreamStateDto(
        @SerializedName("state") val state: String?
)
