package app.poll.model

import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.kernel.model.entity.Friend
import app.network.error.MediaType
import app.network.model.ListItem
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment
import uk.co.valroro.disciple.core.kernel.model.entity.PostPromotion
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import app.posts.interactions.HashtagListener
import app.posts.interactions.MentionListener

/**
 * A wall post. The counts, the liked flag and the poll change in place as the user interacts;
 * taps on hashtags and mentions in the formatted text are published on their subjects.
 */
class Post2(
        override val id: String,
        var likesCount: Int,
        var commentsCount: Int,
        var shareLinksCount: Int,
        val subscriberOnly: Boolean,
        var liked: Boolean,
        val sponsored: Boolean,
        val exclusive: Boolean,
        val publicUrl: String?,
        val wallType: String?,
        val group: Group?,
        val actionButton: PostPromotion?,
        var highlightedComment: Post2?,
        val links: ImageLink?,
        var poll: Poll2?,
        val author: Friend,
        val content: String?,
        val formattedText: DiscipleSpannableString?,
        val publishedAt: DateTime?,
        val images: List<ImageFromApi>,
        val videos: List<MediaAttachment>,
        val gifs: List<ImageFromApi>,
        val mediaType: MediaType,
        val aspectRatio: Float,
        val mentions: List<Mention>,
        val hashtags: List<Hashtag>,
        val externalLinks: List<LinkAttachment>,
        private val hashtagSubject: PublishSubject<Hashtag> = PublishSubject.create(),
        private val mentionSubject: PublishSubject<Mention> = PublishSubject.create(),
        private val enabledSubject: PublishSubject<Boolean> = PublishSubject.create(),
        @JvmField var enabled: Boolean = true
) : ListItem {

    init {
        formattedText?.setHashtagListener(HashtagListener(this))
        formattedText?.setMentionListener(MentionListener(this))
    }

    fun hashtagSubject(): PublishSubject<Hashtag> = hashtagSubject

    /**
     * The accessors of the post screen's click handler.
     */
    fun author(): Friend = author

    fun actionButton(): PostPromotion? = actionButton

    fun group(): Group? = group

    fun likesCount(): Int = likesCount

    fun mediaType(): MediaType = mediaType

    fun images(): MutableList<ImageFromApi> = images.toMutableList()

    fun gifs(): MutableList<ImageFromApi> = gifs.toMutableList()

    fun videos(): MutableList<MediaAttachment> = videos.toMutableList()

    /**
     * The comment shown with the post in the feed.
     */
    fun highlightedPost(): Post2? = highlightedComment

    /**
     * The link that a tap on the post's image opens, if any.
     */
    fun externalLink(): ImageLink? = links

    /**
     * Links first, then the media.
     */
    fun attachments(): List<Any> = externalLinks + images + videos + gifs

    /**
     * Only subscribers may use a subscriber-only post.
     */
    fun isMembersOnly(): Boolean = subscriberOnly

    fun mentionSubject(): PublishSubject<Mention> = mentionSubject

    /**
     * A disabled post ignores taps while an action on it is in flight.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        enabledSubject.onNext(enabled)
    }

    fun poll(poll: Poll2?) {
        this.poll = poll
    }

    private var hashtagClick: Disposable? = null
    private var mentionClick: Disposable? = null

    /**
     * Replaces the previous listener, so a rebound view does not also call the old one.
     */
    fun setHashtagClickListener(listener: (Hashtag) -> Unit) {
        hashtagClick?.dispose()
        hashtagClick = hashtagSubject.subscribe { listener(it) }
    }

    fun setMentionClickListener(listener: (Mention) -> Unit) {
        mentionClick?.dispose()
        mentionClick = mentionSubject.subscribe { listener(it) }
    }

    var isLiked: Boolean
        get() = liked
        @JvmName("markLiked") set(value) {
            liked = value
        }

    /**
     * The likes of the post, the one reaction there is.
     */
    var reactions: Int
        get() = likesCount
        set(value) {
            likesCount = value
        }

    /**
     * Only subscribers may comment on a subscriber-only post.
     */
    val commentsLocked: Boolean
        get() = subscriberOnly

    /**
     * The comment shown with the post in the feed.
     */
    var latestComment: Post2?
        get() = highlightedComment
        set(value) {
            highlightedComment = value
        }

    val isSponsored: Boolean
        get() = sponsored

    val isSubscriberOnly: Boolean
        get() = subscriberOnly

    val isExclusive: Boolean
        get() = exclusive

    val isPremium: Boolean
        get() = subscriberOnly

    val text: String?
        get() = content

    /**
     * The text of the post, e.g. for a share.
     */
    val body: String?
        get() = content

    /**
     * What a share of the post says about it: its title is the author's name.
     */
    val details: Details
        get() = Details(author.name)

    class Details(val title: String)

    val createdAt: DateTime?
        get() = publishedAt

    var sharesCount: Int
        get() = shareLinksCount
        set(value) {
            shareLinksCount = value
        }

    var shareCount: Int
        get() = shareLinksCount
        set(value) {
            shareLinksCount = value
        }

    val linkAttachments: List<LinkAttachment>
        get() = externalLinks

    val promotion: PostPromotion?
        get() = actionButton

    /**
     * Shareable unless it is exclusive, for subscribers, a poll or without a public url.
     */
    val isShareable: Boolean
        get() = !exclusive && !subscriberOnly && poll == null && !publicUrl.isNullOrEmpty()

    val hasGif: Boolean
        get() = mediaType == MediaType.GIF && gifs.isNotEmpty()

    val hasImage: Boolean
        get() = mediaType == MediaType.IMAGE && images.isNotEmpty()

    val hasVideo: Boolean
        get() = mediaType == MediaType.VIDEO && videos.isNotEmpty()
}
