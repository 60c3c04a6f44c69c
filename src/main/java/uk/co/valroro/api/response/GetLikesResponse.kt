package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's likes among the assets asked for; an asset without a like is absent.
 */
class GetLikesResponse(@SerializedName("likes") val likes: List<Like>) {

    class Like(@SerializedName("likeable_id") val likeableId: Long)
}
