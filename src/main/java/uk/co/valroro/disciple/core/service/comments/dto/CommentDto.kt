package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import uk.co.valroro.model.Sticker
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.posts.dto.AuthorDto
import uk.co.valroro.disciple.core.service.posts.dto.HashtagDto
import uk.co.valroro.disciple.core.service.posts.dto.MentionDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoDto
import uk.co.valroro.disciple.core.service.posts.dto.WallGifDto

/**
 * A comment, or a reply when parentId is set. liked is a var because the comment list does not
 * carry it: the likes of a page are fetched apart and written onto the DTOs before conversion.
 */
class CommentDto(
        @SerializedName("id") val id: Long,
        @SerializedName("parent_id") val parentId: Long?,
        @SerializedName("author") val author: AuthorDto,
        @SerializedName("content") val content: String?,
        @SerializedName("created_at") private val createdAtValue: String?,
        @SerializedName("likes_count") val likesCount: Int,
        @SerializedName("liked") var liked: Boolean,
        @SerializedName("replies_count") val repliesCount: Int,
        @SerializedName("images") val images: List<CommonImageVersionsDto>,
        @SerializedName("videos") val videos: List<VideoDto>,
        @SerializedName("gifs") val gifs: List<WallGifDto>,
        @SerializedName("mentions") val mentions: List<MentionDto>,
        @SerializedName("hashtags") val hashtags: List<HashtagDto>,
        @SerializedName("external_links") val externalLinks: List<CommentExternalLinkDto>,
        @SerializedName("sticker") val sticker: Sticker? = null
) {
    /**
     * The ISO-8601 creation time, keeping the offset the server sent; null when it is missing.
     */
    val createdAt: DateTime?
        get() = createdAtValue?.let { DateTime.parse(it) }
}
