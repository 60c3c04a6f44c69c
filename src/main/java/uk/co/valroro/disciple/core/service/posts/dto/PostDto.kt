package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

/**
 * A wall post as the API sends it. A highlighted comment has the same shape and nests here as a
 * PostDto of its own.
 */
class PostDto(
        @SerializedName("id") val id: Long,
        @SerializedName("likes_count") val likesCount: Int,
        @SerializedName("comments_count") val commentsCount: Int,
        @SerializedName("share_links_count") val shareLinksCount: Int,
        @SerializedName("subscriber_only") val subscriberOnly: Boolean,
        @SerializedName("liked") val liked: Boolean,
        @SerializedName("sponsored") val sponsored: Boolean,
        @SerializedName("exclusive") val exclusive: Boolean,
        @SerializedName("public_url") val publicUrl: String?,
        @SerializedName("wall") val wall: String?,
        @SerializedName("group") val group: GroupDto?,
        @SerializedName("action_button") val actionButton: ActionButtonDto?,
        @SerializedName("highlighted_comment") val highlightedComment: PostDto?,
        @SerializedName("links") val links: LinksDto?,
        @SerializedName("poll") val poll: PollDto?,
        @SerializedName("author") val author: AuthorDto,
        @SerializedName("content") val content: String?,
        @SerializedName("published_at") private val publishedAtValue: String?,
        @SerializedName("images") val images: List<CommonImageVersionsDto>,
        @SerializedName("videos") val videos: List<VideoDto>,
        @SerializedName("gifs") val gifs: List<WallGifDto>,
        @SerializedName("media_type") val mediaType: String,
        @SerializedName("aspect_ratio") val aspectRatio: Float,
        @SerializedName("mentions") val mentions: List<MentionDto>,
        @SerializedName("hashtags") val hashtags: List<HashtagDto>,
        @SerializedName("external_links") val externalLinks: List<ExternalLinkDto>
) {
    /**
     * The ISO-8601 publication time, keeping the offset the server sent; null when it is missing.
     */
    val publishedAt: DateTime?
        get() = publishedAtValue?.let { DateTime.parse(it) }
}
