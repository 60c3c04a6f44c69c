package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of comments; meta.next is the url of the following page.
 */
class CommentsResponseDto(
        @SerializedName("comments") val comments: List<CommentDto>,
        @SerializedName("meta") val meta: CommentsMetaDto?
)
