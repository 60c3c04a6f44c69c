package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * A hashtag; indices are the start and end offsets of the tag in the post text.
 */
class HashtagDto(
        @SerializedName("text") val text: String,
        @SerializedName("indices") val indices: List<Int>
)
