package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * next is the url of the following page of comments or replies, null on the last one.
 */
class CommentsMetaDto(
        @SerializedName("next") val next: String?
)
