/*
 * A single comment response, with the comment under the "comment" key.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

class CommentResponseDto(
        @SerializedName("comment") val comment: CommentDto
)
