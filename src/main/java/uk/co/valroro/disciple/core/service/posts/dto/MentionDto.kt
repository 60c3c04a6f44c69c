package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * A mentioned user; indices are the start and end offsets of the mention in the post text.
 */
class MentionDto(
        @SerializedName("user_id") val userId: Long,
        @SerializedName("indices") val indices: List<Int>
)
