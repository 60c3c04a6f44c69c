/*
 * Turns the post DTOs the API returns into the app's domain models, with no state of its own, so
 * its functions can be called in any order. toPostEntity is the entry point: it builds a Post2 by
 * calling the other converters for the author, poll, action button, links, media, mentions,
 * hashtags and external links, and leaves the group to GroupConverter. Images and gifs both go
 * through toImageVersionEntry, which fills missing version fields with empty strings and zeros.
 */
package posts.converters

import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import app.kernel.model.entity.Friend
import app.kernel.model.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment as ListItem
import app.kernel.model.Mention
import uk.co.valroro.disciple.core.kernel.model.entity.PostPromotion
import app.network.model.ReportEntity
import uk.co.valroro.disciple.core.kernel.model.entity.VideoVersion
import uk.co.valroro.disciple.core.kernel.model.entity.VideoVersions
import app.network.error.FriendRelation
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import app.network.error.MediaType
import app.groups.repository.GroupConverter
import app.poll.model.ImageLink
import app.poll.model.Poll2
import app.poll.model.Post2
import app.poll.model.Question2
import app.poll.model.ShareLink
import uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.posts.dto.ActionButtonDto
import uk.co.valroro.disciple.core.service.posts.dto.AuthorDto
import uk.co.valroro.disciple.core.service.posts.dto.ExternalLinkDto
import uk.co.valroro.disciple.core.service.posts.dto.HashtagDto
import uk.co.valroro.disciple.core.service.posts.dto.LinksDto
import uk.co.valroro.disciple.core.service.posts.dto.MentionDto
import uk.co.valroro.disciple.core.service.posts.dto.PollDto
import uk.co.valroro.disciple.core.service.posts.dto.PostDto
import uk.co.valroro.disciple.core.service.posts.dto.QuestionDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportDto
import uk.co.valroro.disciple.core.service.posts.dto.ShareLinkDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionsDto
import uk.co.valroro.disciple.core.service.posts.dto.WallGifDto

/** Converts post DTOs received from the API into domain models. */
class PostsConverter {
  companion object Companion {
    /**
     * The highlighted comment is itself a PostDto, so it is converted by a recursive call.
     * Mentions and hashtags are each mapped twice, once into the DiscipleSpannableString over the
     * content and once as the separate lists, so the two results are distinct list instances.
     */
    fun toPostEntity(it: PostDto): Post2 {
      return Post2(
        it.id.toString(),
        it.likesCount,
        it.commentsCount,
        it.shareLinksCount,
        it.subscriberOnly,
        it.liked,
        it.sponsored,
        it.exclusive,
        it.publicUrl,
        it.wall,
        GroupConverter.toGroup(it.group),
        toActionButton(it.actionButton),
        if (it.highlightedComment != null) toPostEntity(it.highlightedComment) else null,
        toLinks(it.links),
        toPoll(it.poll),
        toAuthor(it.author),
        it.content,
        DiscipleSpannableString(it.content, it.mentions.map { mention -> toMention(mention) }, it.hashtags.map { hashtag -> toHashtag(hashtag) }),
        it.publishedAt,
        it.images.map { image -> toImage(image) },
        it.videos.map { video -> toVideo(video) },
        it.gifs.map { gif -> toGifImage(gif) },
        MediaType.fromValue(it.mediaType),
        it.aspectRatio,
        it.mentions.map { mention -> toMention(mention) },
        it.hashtags.map { hashtag -> toHashtag(hashtag) },
        it.externalLinks.map { link -> toExternalLink(link) }
      )
    }

    /**
     * A missing display name becomes "", and a missing relationship is read as "no_relation"
     * before FriendRelation.fromValue parses it. The avatar is converted only when present,
     * otherwise it stays null.
     */
    fun toAuthor(entry: AuthorDto): Friend {
      return Friend(
        entry.id.toString(),
        entry.displayName ?: "",
        FriendRelation.fromValue(entry.relationship ?: "no_relation"),
        entry.acceptsFriendsRequests,
        entry.verified,
        if (entry.avatar != null) toImage(entry.avatar!!) else null
      )
    }

    /**
     * A post without a poll gives null. Otherwise the questions keep the order the API sent them
     * in.
     */
    fun toPoll(dto: PollDto?): Poll2? {
      return if (dto == null) {
        null
      } else {
        Poll2(
          dto.id,
          dto.endsAt,
          dto.resultsHiddenUntilFinished,
          dto.resultsHiddenUntilVoted,
          dto.questions.map { question -> toQuestion(question) }
        )
      }
    }

    fun toQuestion(entry: QuestionDto): Question2 {
      return Question2(entry.id, entry.content, entry.voted, entry.votesCount)
    }

    /**
     * Returns null when the post has no action button, otherwise copies its five fields as they
     * are.
     */
    fun toActionButton(dto: ActionButtonDto?): PostPromotion? {
      return if (dto == null) null
      else PostPromotion(dto.id, dto.text, dto.url, dto.secret, dto.productName)
    }

    /**
     * A links object without an image still gives an ImageLink, with a null url and shareable
     * false.
     */
    fun toLinks(dto: LinksDto?): ImageLink? {
      return if (dto != null) ImageLink(dto.image?.url, dto.image?.shareable ?: false) else null
    }

    /**
     * associateTo into a LinkedHashMap keeps the versions in the API's order. For example, a map
     * of "small" then "large" stays "small" then "large". The numeric id becomes a string.
     */
    fun toImage(it: CommonImageVersionsDto): ImageFromApi {
      val versions = it.versions.entries.associateTo(LinkedHashMap<String, ImageVersion2>()) { entry ->
        toImageVersionEntry(entry)
      }
      return ImageFromApi(it.id.toString(), ImageVersions2(versions))
    }

    /**
     * Each missing field takes a default: strings become "" and sizes become 0. For example, a
     * version with width null and height 480 gives width 0 and height 480. The map key, the
     * version's name, is kept unchanged as the first item of the pair.
     */
    fun toImageVersionEntry(entry: Map.Entry<String, CommonImageVersionDto>): Pair<String, ImageVersion2> {
      val version = ImageVersion2(
        entry.value.baseUrl ?: "",
        entry.value.thumbnailUrl ?: "",
        entry.value.extension ?: "",
        entry.value.mimeType ?: "",
        entry.value.width ?: 0,
        entry.value.height ?: 0
      )
      return Pair(entry.key, version)
    }

    /**
     * Only the webp renditions of a gif are read.
     */
    fun toGifImage(it: WallGifDto): ImageFromApi {
      val versions = it.webp.versions.entries.associateTo(LinkedHashMap<String, ImageVersion2>()) { entry ->
        toImageVersionEntry(entry)
      }
      // Every gif gets the same id "0", so ids do not tell gifs apart.
      return ImageFromApi("0", ImageVersions2(versions))
    }

    /**
     * ListItem is MediaAttachment under an import alias.
     */
    fun toVideo(entry: VideoDto): ListItem {
      return ListItem(
        entry.id,
        toVideoVersions(entry.versions),
        entry.playlistUrl,
        entry.checkForAd,
        entry.thumbnailUrl
      )
    }

    /**
     * The three qualities are passed in the order low, medium, high.
     */
    fun toVideoVersions(entry: VideoVersionsDto): VideoVersions {
      return VideoVersions(
        toVideoVersion(entry.lowQuality),
        toVideoVersion(entry.mediumQuality),
        toVideoVersion(entry.highQuality)
      )
    }

    fun toVideoVersion(entry: VideoVersionDto): VideoVersion {
      return VideoVersion(entry.baseUrl, entry.thumbnailUrl, entry.width, entry.height)
    }

    fun toMention(entry: MentionDto): Mention {
      return Mention(entry.userId, entry.indices)
    }

    fun toHashtag(entry: HashtagDto): Hashtag {
      return Hashtag(entry.text, entry.indices)
    }

    /**
     * The canonical url is taken from the link itself, and the remaining fields from its
     * ogMetadata.
     */
    fun toExternalLink(entry: ExternalLinkDto): LinkAttachment {
      return LinkAttachment(
        entry.canonicalUrl,
        entry.ogMetadata.url,
        entry.ogMetadata.type,
        entry.ogMetadata.imageUrl,
        entry.ogMetadata.title,
        entry.ogMetadata.siteName,
        entry.ogMetadata.description
      )
    }

    /**
     * Copies the report's fields unchanged, for PostsService.reportPost's result type.
     */
    fun toReport(entry: ReportDto): ReportEntity {
      return ReportEntity(entry.id, entry.authorId, entry.reportableType, entry.reportableId, entry.reason)
    }

    /**
     * Copies the url, post id and code unchanged.
     */
    fun toShareLink(entry: ShareLinkDto): ShareLink {
      return ShareLink(entry.url, entry.postId, entry.code)
    }
  }
}
