package app.comments.model

import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.kernel.model.entity.Friend
import app.network.error.MediaType
import app.network.model.ListItem
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.model.Sticker

/**
 * A comment on a post or article, or a reply to a comment (then parentId is set). The like state
 * and the replies change in place; taps on hashtags and mentions in the body are published on
 * their subjects.
 */
class Comment(
        override val id: String,
        val parentId: String?,
        val author: Friend,
        val body: String?,
        val createdAt: DateTime,
        var likesCount: Int,
        var isLiked: Boolean,
        val repliesCount: Int,
        val images: List<ImageFromApi>,
        val videos: List<MediaAttachment>,
        val gifs: List<ImageFromApi>,
        val mentions: List<Mention>,
        val hashtags: List<Hashtag>,
        val links: List<LinkAttachment>,
        val sticker: Sticker? = null,
        var flagged: Boolean = false
) : ListItem {

    /**
     * The replies loaded so far, and where the next page of them is.
     */
    class Replies(val comments: List<Comment>, val nextPageUrl: String?) {
        val hasNextPage: Boolean
            get() = nextPageUrl != null
    }

    /**
     * What the replies button says: text when set, hasMoreReplies while replies remain to load.
     */
    class ReplyInfo(val text: String?, val hasMoreReplies: Boolean)

    var replies: Replies? = null
        private set
    var replyInfo: ReplyInfo? = null

    val hashtagSubject: PublishSubject<Hashtag> = PublishSubject.create()
    val mentionSubject: PublishSubject<Mention> = PublishSubject.create()

    private var hashtagClick: Disposable? = null
    private var mentionClick: Disposable? = null

    val date: DateTime
        get() = createdAt

    val user: Friend
        get() = author

    var likeCount: Int
        get() = likesCount
        set(value) {
            likesCount = value
        }

    /**
     * The likes of the comment, the one reaction there is.
     */
    var reactions: Int
        get() = likesCount
        set(value) {
            likesCount = value
        }

    /**
     * Links first, then the media.
     */
    val attachments: List<Any>
        get() = links + images + videos + gifs

    fun setReplies(replies: Replies?) {
        this.replies = replies
    }

    val isReply: Boolean
        get() = parentId != null

    val isGif: Boolean
        get() = gifs.isNotEmpty()

    val isImage: Boolean
        get() = images.isNotEmpty()

    val isVideo: Boolean
        get() = videos.isNotEmpty()

    fun replyCount(): Int = repliesCount

    fun images(): MutableList<ImageFromApi> = images.toMutableList()

    fun gifs(): MutableList<ImageFromApi> = gifs.toMutableList()

    fun videos(): MutableList<MediaAttachment> = videos.toMutableList()

    /**
     * Gif, image or video, checked in that order; anything else counts as text.
     */
    fun mediaType(): MediaType = when {
        isGif -> MediaType.GIF
        isImage -> MediaType.IMAGE
        isVideo -> MediaType.VIDEO
        else -> MediaType.fromValue(null)
    }

    /**
     * The body with its mentions and hashtags marked.
     */
    fun getFormattedBody(): CharSequence = DiscipleSpannableString(body, mentions, hashtags)

    /**
     * Replaces the previous listener, so a rebound row does not also call the old one.
     */
    fun setHashtagClick(listener: (Hashtag) -> Unit) {
        hashtagClick?.dispose()
        hashtagClick = hashtagSubject.subscribe { listener(it) }
    }

    fun setMentionClick(listener: (Mention) -> Unit) {
        mentionClick?.dispose()
        mentionClick = mentionSubject.subscribe { listener(it) }
    }
}
