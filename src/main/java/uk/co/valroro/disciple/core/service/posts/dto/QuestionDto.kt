package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * One answer of a poll; voted tells whether the signed-in user chose it.
 */
class QuestionDto(
        @SerializedName("id") val id: Long,
        @SerializedName("content") val content: String,
        @SerializedName("voted") val voted: Boolean,
        @SerializedName("votes_count") val votesCount: Int
)
