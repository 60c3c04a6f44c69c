package uk.co.valroro.api.request

import com.google.gson.annotations.SerializedName

/**
 * Creates a live stream record before broadcasting starts. Whether the stream is posted to the
 * groups afterwards is decided when it ends (UpdateLivestreamRequest); notify sends followers a
 * push message.
 */
class CreateLiveStreamRequest(
        @SerializedName("post_stream") val postStream: Boolean,
        @SerializedName("notify") val notify: Boolean)
