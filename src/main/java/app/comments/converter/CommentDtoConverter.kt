package app.comments.converter

import app.comments.model.Comment
import app.comments.model.CommentsPage
import app.network.model.ReportEntity
import org.joda.time.DateTime
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentExternalLinkDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoDto

/**
 * Converts the comment DTOs of the comments API into domain models. Authors, images, gifs,
 * mentions and hashtags are read the same way as on posts.
 */
object CommentDtoConverter {

    /**
     * The page keeps the server's order; the list is mutable so callers can sort it in place.
     */
    fun convert(dto: CommentsResponseDto): CommentsPage {
        return CommentsPage(dto.comments.map { convert(it) }.toMutableList(), dto.meta?.next)
    }

    /**
     * A comment without a creation time is dated at the epoch, so it sorts before the others.
     */
    fun convert(dto: CommentDto): Comment {
        return Comment(
                dto.id.toString(),
                dto.parentId?.toString(),
                PostsConverter.toAuthor(dto.author),
                dto.content,
                dto.createdAt ?: DateTime(0L),
                dto.likesCount,
                dto.liked,
                dto.repliesCount,
                dto.images.map { PostsConverter.toImage(it) },
                dto.videos.map { toVideo(it) },
                dto.gifs.map { PostsConverter.toGifImage(it) },
                dto.mentions.map { PostsConverter.toMention(it) },
                dto.hashtags.map { PostsConverter.toHashtag(it) },
                dto.externalLinks.map { toLink(it) },
                dto.sticker
        )
    }

    fun convert(dto: ReportDto): ReportEntity = PostsConverter.toReport(dto)

    private fun toVideo(dto: VideoDto): MediaAttachment {
        return MediaAttachment(
                dto.id,
                PostsConverter.toVideoVersions(dto.versions),
                dto.playlistUrl,
                dto.checkForAd,
                dto.thumbnailUrl
        )
    }

    private fun toLink(dto: CommentExternalLinkDto): LinkAttachment {
        return LinkAttachment(
                dto.canonicalUrl,
                dto.ogMetadata.url,
                dto.ogMetadata.type,
                dto.ogMetadata.imageUrl,
                dto.ogMetadata.title,
                dto.ogMetadata.siteName,
                dto.ogMetadata.description
        )
    }
}
