package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * One page of posts; meta.next is the url of the following page.
 */
class PostsResponseDto(
        @SerializedName("posts") val posts: List<PostDto>,
        @SerializedName("meta") val meta: MetaPaginationDto?
)
