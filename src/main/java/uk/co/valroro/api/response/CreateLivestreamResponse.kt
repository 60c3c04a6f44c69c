package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

/**
 * The new live stream: its id, which also selects its node in the live streaming urls, and the
 * url the broadcast is published to.
 */
class CreateLivestreamResponse(
        @SerializedName("id") val id: String,
        @SerializedName("publishing_url") val publishingUrl: String)
