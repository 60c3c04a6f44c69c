package uk.co.valroro.api.request

import com.google.gson.annotations.SerializedName

/**
 * Closes a live stream: the most viewers it had at once, its length in whole seconds, and
 * whether the recording is posted to the groups.
 */
class UpdateLivestreamRequest(
        @SerializedName("max_viewers") val maxViewers: Int,
        @SerializedName("duration") val duration: Int,
        @SerializedName("post_stream") val postStream: Boolean)
