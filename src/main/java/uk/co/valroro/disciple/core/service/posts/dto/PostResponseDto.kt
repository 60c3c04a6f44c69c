/*
 * A single post response, with the post under the "post" key.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class PostResponseDto(
        @SerializedName("post") val post: PostDto
)
