/*
 * Binds one social feed post to a recycled list row and sends every tap on the row back to the
 * owner through a single callback. The constructor takes the row view and four lambdas, and its
 * init block wires each tappable view to `onViewClick` with a fixed integer code. `bindCustomView`
 * is then called for each post: it stores the post, fills every section and resets any progress
 * spinners a tap may have left showing. `displayGroupName` and `isSubscribed` are read during
 * binding, so the owner must set them before each bind for them to take effect.
 */
package uk.co.valroro.domain.posts

import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import org.jetbrains.anko.onClick
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.text.ClickableMovementMethod
import app.poll.model.Post2 as Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import poll.presenter.PollBinder
import app.navigation.DateFormatter
import app.navigation.LikeCountFormatter
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import uk.co.valroro.network.isNetworkAvailable
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.VerifiedImageHolder
import uk.co.valroro.view.AspectRatioImageView
import uk.co.valroro.view.CustomEllipsizeTextView

/**
 * The first `onViewClick` argument is the bound post and the third is the tapped view. The second
 * is a code: 1 row, 2 like count, 3 group name, 4 avatar or author name, 5 highlight avatar, 6
 * highlighted comment, 7 link preview, 8 action button, 9 share, 10 like, 11 comments button or
 * count, 12 media, 13 menu.
 */
open class PostsViewHolder(
    val root: View,
    val onViewClick: (Post, Int, View) -> Unit,
    val mentionClick: (Mention) -> Unit,
    val hashtagClick: (Hashtag) -> Unit,
    val voteClick: (pollId: Long, post: Post) -> Unit) : BaseEndlessListViewHolder2<Post>(root) {
    /**
     * Holds the post from the latest bind and is read when a tap happens, not when the listener is
     * attached. Until the first bind it is null, and every tap handler that checks it does
     * nothing.
     */
    var post: Post? = null
    var displayGroupName = false
    var isSubscribed = false
    /**
     * One movement method instance is created per holder and reused on every bind, so the handling
     * of clickable spans in the post text does not allocate on each rebind.
     */
    private val linkMovementMethod = ClickableMovementMethod()

    /**
     * Alpha applied to the share icon: 0.4 when the post is not shareable, 1.0 otherwise.
     */
    private val greyedOutOpacity = 0.4f
    private val fullyVisibleOpacity = 1.0f


    /**
     * Each view lookup is lazy, so `findViewById` runs on first access and is cached after that.
     * The init block touches most of these fields, so they resolve when the holder is built.
     */
    private val postMenuIcon: ImageView by lazy {
        root.findViewById<ImageView>(R.id.post_dropdown_icon)
    }
    private val menuProgressBar: ProgressBar by lazy {
        root.findViewById<ProgressBar>(R.id.menu_progress_bar)
    }
    private val numCommentsText: TextView by lazy {
        root.findViewById<TextView>(R.id.comment_count)
    }
    private val numSharesText: TextView by lazy {
        root.findViewById<TextView>(R.id.share_count)
    }
    private val numLikesText: TextView by lazy {
        root.findViewById<TextView>(R.id.like_count)
    }

    private val likeButton: View by lazy {
        root.findViewById<View>(R.id.like_post_button)
    }

    private val likeButtonImage: AppCompatImageView by lazy {
        root.findViewById<AppCompatImageView>(R.id.like_post_button_icon)
    }

    private val likeProgressBar: ProgressBar by lazy {
        root.findViewById<ProgressBar>(R.id.like_progress_bar)
    }

    private val shareProgressBar: ProgressBar by lazy {
        root.findViewById<ProgressBar>(R.id.share_progress_bar)
    }

    private val shareButton: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.share_post_button)
    }

    private val shareIcon: ImageView by lazy {
        root.findViewById<ImageView>(R.id.share_post_button_icon)
    }
    private val gifImage: AspectRatioImageView by lazy {
        root.findViewById<AspectRatioImageView>(R.id.gif_image)
    }
    private val image: AspectRatioImageView by lazy {
        root.findViewById<AspectRatioImageView>(R.id.content_image)
    }
    private val dateText: TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_datetext)
    }
    private val groupName: TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_group_name)
    }
    private val statusItemTo: TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_to)
    }
    private val fanAvatar: ImageView by lazy {
        root.findViewById<ImageView>(R.id.verified_content_image)
    }
    private val authorDisplayName: TextView by lazy {
        root.findViewById<TextView>(R.id.post_fan_name)
    }
    private val fanAvatarHolder: VerifiedImageHolder by lazy {
        root.findViewById<VerifiedImageHolder>(R.id.post_fan_avatar)
    }
    private val playIcon: ImageView by lazy {
        root.findViewById<ImageView>(R.id.play_image)
    }
    /**
     * Looked up as a TextView but typed as View, because binding only toggles its visibility.
     */
    private val premiumContent: View by lazy {
        root.findViewById<TextView>(R.id.premium_content)
    }

    private val sponsoredLabel: TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_sponsored)
    }
    private val highlightAvatar: ImageView by lazy {
        root.findViewById<ImageView>(R.id.post_highlight_avatar)
    }
    private val highlightUserName: TextView by lazy {
        root.findViewById<TextView>(R.id.post_highlight_nametext)
    }
    private val highlightText: TextView by lazy {
        root.findViewById<TextView>(R.id.post_highlight_text)
    }
    private val imageContainer: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.content_image_container)
    }
    private val pollContainer: ViewGroup by lazy {
        root.findViewById<ViewGroup>(R.id.poll_container)
    }
    private val webPreviewImage: ImageView by lazy {
        root.findViewById<ImageView>(R.id.web_preview_image)
    }
    private val webPreviewTitle: TextView by lazy {
        root.findViewById<TextView>(R.id.web_preview_title)
    }
    private val webPreviewUrl: TextView by lazy {
        root.findViewById<TextView>(R.id.web_preview_url)
    }
    private val postLink: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.post_link)
    }
    private val postActionButton: TextView by lazy {
        root.findViewById<TextView>(R.id.post_action_button)
    }
    val viewCommentsButton: View by lazy {
        root.findViewById<LinearLayout>(R.id.comment_button)
    }
    val mainHighlightedContainer: View by lazy {
        root.findViewById<RelativeLayout>(R.id.wall_post_highlighted_comment)
    }
    val showMore: TextView by lazy {
        root.findViewById<TextView>(R.id.showMore)
    }
    val bottomPadding by lazy {
        itemView.findViewById<View>(R.id.bottom_padding)
    }
    val content: CustomEllipsizeTextView by lazy {
        root.findViewById<CustomEllipsizeTextView>(R.id.post_text)
    }
    val bottomDivider: View by lazy {
        root.findViewById<View>(R.id.bottom_divider)
    }
    val postMenuButton: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.post_dropdown_menu)
    }


    /**
     * Listeners are attached once per holder, not per bind. Recycling a holder only changes
     * `post`, which every handler reads when it fires.
     */
    init {
        root.onClick { post?.let { onViewClick(it, 1, root) } }
        numLikesText.onClick { post?.let { onViewClick(it, 2, numLikesText) } }
        groupName.onClick { post?.let { onViewClick(it, 3, groupName) } }
        fanAvatar.onClick { post?.let { onViewClick(it, 4, fanAvatar) } }
        authorDisplayName.onClick { post?.let { onViewClick(it, 4, authorDisplayName) } }
        highlightAvatar.onClick { post?.let { onViewClick(it, 5, highlightAvatar) } }
        mainHighlightedContainer.onClick { post?.let { onViewClick(it, 6, mainHighlightedContainer) } }
        postLink.onClick { post?.let { onViewClick(it, 7, postLink) } }
        postActionButton.onClick { post?.let { onViewClick(it, 8, postActionButton) } }
        // A post that is not shareable shows a toast and never calls back. Otherwise the callback
        // with code 9 runs whether or not the network is up. The icon is swapped for a spinner
        // only when a network is available, and the next bind swaps it back.
        shareButton.onClick {
            post?.let {
                if (!it.isShareable) {
                    Toast.makeText(shareButton.context, R.string.exclusive_post_alert, Toast.LENGTH_LONG).show()
                } else {
                    if (isNetworkAvailable(root.context)) {
                        shareIcon.visibility = View.GONE
                        shareProgressBar.visibility = View.VISIBLE
                    }
                    onViewClick(it, 9, shareButton)
                }
            }
        }
        // The spinner swap is decided before the null check on `post`, so it depends only on
        // network availability. The callback with code 10 still needs a bound post.
        likeButton.onClick {
            if (isNetworkAvailable(root.context)) {
                likeButtonImage.visibility = View.GONE
                likeProgressBar.visibility = View.VISIBLE
            }
            post?.let { onViewClick.invoke(it, 10, likeButton) }
        }
        viewCommentsButton.onClick { post?.let { onViewClick(it, 11, viewCommentsButton) } }
        numCommentsText.onClick { post?.let { onViewClick(it, 11, numCommentsText) } }
        imageContainer.onClick { post?.let { onViewClick(it, 12, imageContainer) } }
        // Follows the same pattern as share: the menu spinner shows only with a network, code 13
        // is sent for any bound post, and the end of `bindCustomView` restores the icon.
        postMenuButton.onClick {
            post?.let {
                if (isNetworkAvailable(root.context)) {
                    postMenuIcon.visibility = View.GONE
                    menuProgressBar.visibility = View.VISIBLE
                }
                onViewClick(it, 13, postMenuButton)
            }
        }
     }



    /**
     * Every section is set in both its shown and hidden branches. This matters because holders are
     * recycled: any view left untouched would keep the state of the previously bound post.
     */
    override fun bindCustomView(post: Post) {
        this.post = post

        // Premium posts are shown locked to users who are not subscribed
        val showFullImage = !isSubscribed && post.isPremium

        // `TextUtils.isEmpty` treats both null and "" as empty, so the text block and the
        // show-more label are hidden for either.
        if (TextUtils.isEmpty(post.text)) {
            content.visibility = View.GONE
            showMore.visibility = GONE
        } else {
            content.visibility = View.VISIBLE
            // Binds `formattedText` rather than the raw `text` checked above, and falls back to ""
            // when it is null.
            content.text = post.formattedText ?: ""
            content.movementMethod = linkMovementMethod
            content.isClickable = false
            content.isLongClickable = false
            // Adds web URL spans on top of the formatted text. Taps on spans go through
            // `linkMovementMethod`, since the view itself is made non-clickable.
            Linkify.addLinks(content, Linkify.WEB_URLS)
            // This is `View.post` on the text view, not the `post` field. It defers the ellipsis
            // check to a later pass of the UI thread, after the new text has had a chance to be
            // laid out.
            content.post {
                showMore.visibility = if (content.isEllipsized()) VISIBLE else GONE
            }
        }

        authorDisplayName.text = post.author.displayName

        fanAvatarHolder.setVerified(post.author.isVerified)

        // The author id is converted to Long for the avatar call, and 200f is passed through as
        // given.
        GlideImageDisplayer.displayAvatar(post.author.avatar, fanAvatar, post.author.id.toLong(), 200f)

        // A sponsored post shows the sponsored label in place of its date, so the formatter is
        // skipped.
        if (post.isSponsored) {
            dateText.visibility = GONE
            sponsoredLabel.visibility = VISIBLE
        } else {
            dateText.visibility = VISIBLE
            sponsoredLabel.visibility = GONE
            dateText.text = DateFormatter.format(dateText.context, post.createdAt)
        }

        // Neither call passes `stringWhenEmpty`, so a zero count is still formatted through the
        // plurals resource.
        numCommentsText.text = formatQuantity(numCommentsText.resources, R.plurals.comments, post.commentsCount)
        numLikesText.text = formatQuantity(numLikesText.resources, R.plurals.likes, post.likesCount)

        // The share count row appears only for a positive count. Its plural text is wrapped again
        // in the `post_shares` string format.
        if (post.sharesCount > 0) {
            numSharesText.visibility = View.VISIBLE
            val s = formatQuantity(numSharesText.resources, R.plurals.shares, post.sharesCount)
            numSharesText.text = numSharesText.context.resources.getString(R.string.post_shares, s)
        } else {
            numSharesText.visibility = View.GONE
        }

        // Undoes what a like or share tap may have left on a recycled row: both spinners are
        // hidden, both icons are restored, and the like icon's selected state is set from
        // `isLiked`.
        likeButton.isEnabled = true
        likeProgressBar.visibility = View.GONE
        likeButtonImage.visibility = View.VISIBLE
        likeButtonImage.isSelected = post.isLiked
        shareProgressBar.visibility = View.GONE
        shareIcon.visibility = View.VISIBLE

        // A post that cannot be shared keeps its share button's space as INVISIBLE rather than
        // GONE, and its icon alpha is dimmed to 0.4.
        if (post.isShareable) {
            shareButton.visibility = View.VISIBLE
            shareIcon.alpha = fullyVisibleOpacity
        } else {
            shareButton.visibility = View.INVISIBLE
            shareIcon.alpha = greyedOutOpacity
        }

        // This local shadows the `groupName` view, which is why the view is reached through `this`
        // below. The row needs a non-empty name and `displayGroupName` set to true.
        val groupName = post.group?.name
        if (!groupName.isNullOrEmpty() && (displayGroupName)) {
            statusItemTo.visibility = View.VISIBLE
            this.groupName.visibility = View.VISIBLE
            this.groupName.text = post.group?.name
        } else {
            statusItemTo.visibility = GONE
            this.groupName.visibility = GONE
        }


        if (post.linkAttachments.isNotEmpty()) {
            this.postLink.visibility = View.VISIBLE

            val linkAttachment = post.linkAttachments[0]
            val uri = Uri.parse(linkAttachment.fullLinkUrl)
            val domain = uri.host
            val imagePath = linkAttachment.imageUrl
            GlideImageDisplayer.displayUrlWithType(imagePath, webPreviewImage, ImageCropType.PLAIN)
            webPreviewTitle.text = linkAttachment.title
            webPreviewUrl.text = domain
        } else {
            postLink.visibility = View.GONE
        }

        // The action button appears whenever the promotion has a URL, and its text is the
        // promotion label, which may itself be null.
        if (post.promotion?.url != null) {
            this.postActionButton.visibility = View.VISIBLE
            this.postActionButton.text = post.promotion?.label
        } else {
            this.postActionButton.visibility = View.GONE
        }

        // A new binder is built on every bind with this row's poll container, the post and the
        // vote callback.
        PollBinder(pollContainer, post, voteClick).bind()

        // The comment block is hidden both when there is no highlighted comment and when its text
        // is null or empty. The `!!` uses below rely on these checks.
        if (post.highlightedComment == null) {
            mainHighlightedContainer.visibility = View.GONE
        } else {
            if (post.highlightedComment?.text.isNullOrEmpty()) {
                mainHighlightedContainer.visibility = View.GONE
            } else {
                mainHighlightedContainer.visibility = View.VISIBLE
                highlightUserName.text = post.highlightedComment!!.author.displayName
                highlightText.text = post.highlightedComment!!.text
                val imageDownloadInfo = post.highlightedComment!!.author.avatar
                GlideImageDisplayer.displayAvatar(imageDownloadInfo, highlightAvatar, post.highlightedComment!!.author.id.toLong(), 200f)
            }
        }

        // Drops the previous drawables and cancels any pending Glide loads on both image views.
        // Without this, a slow load started for the last post could land on this row.
        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)
        Glide.with(itemView.context).clear(image)
        Glide.with(itemView.context).clear(gifImage)

        // Both aspect ratios are reset to 0f along with the drawables, so no ratio from the
        // previous bind carries over before a new load.
        image.setAspectRatio(0f)
        gifImage.setAspectRatio(0f)

        // Media precedence is gif, then image, then video, so a post with several kinds shows only
        // the first of these. Only index 0 of the chosen list is displayed.
        if (post.hasGif) {
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.GONE
            gifImage.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
            if (showFullImage) {
                premiumContent.visibility = View.VISIBLE
                GlideImageDisplayer.displayWallGif(post.gifs[0].versions, gifImage)
            } else {
                premiumContent.visibility = View.GONE
                GlideImageDisplayer.displayGif(gifImage, post.gifs[0].versions)
            }
        } else if (post.hasImage) {
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE
            if (showFullImage) {
                premiumContent.visibility = View.VISIBLE
                GlideImageDisplayer.displayBlurryWallImage(post.images[0].versions, image)
            } else {
                premiumContent.visibility = View.GONE
                GlideImageDisplayer.displayWallImage(post.images[0].versions, image)
            }
        } else if (post.hasVideo) {
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.VISIBLE
            if (showFullImage) {
                premiumContent.visibility = View.VISIBLE
                GlideImageDisplayer.displayBlurryWallVideoImage(post.videos[0], image)
            } else {
                premiumContent.visibility = View.GONE
                GlideImageDisplayer.displayWallVideoImage(post.videos[0], image)
            }
        } else {
            imageContainer.visibility = View.GONE
            image.visibility = View.GONE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE
        }

        // The click handlers are attached to the post object on every bind, so spans built from
        // its text can call back into this row's owner.
        post.setHashtagClickListener(hashtagClick)
        post.setMentionClickListener(mentionClick)
        menuProgressBar.visibility = View.GONE
        postMenuIcon.visibility = View.VISIBLE
    }

    /**
     * Picks the plural form from the raw count, then inserts the count as formatted by
     * `LikeCountFormatter`. For example, a count of 1 selects the "one" form in English.
     * `stringWhenEmpty` defaults to -1, which skips the zero shortcut, so only a resource id of 0
     * or more replaces a zero count.
     */
    private fun formatQuantity(resources: Resources, pluralsResourceId: Int, numToFormat: Int, stringWhenEmpty: Int = -1): String {
        if (numToFormat == 0 && stringWhenEmpty > -1) {
            return resources.getString(stringWhenEmpty)
        }
        val formattedNumber = LikeCountFormatter.format(numToFormat)
        // `getQuantityText` returns a CharSequence, so it is turned into a plain String before
        // being used as the `String.format` pattern.
        val format = resources.getQuantityText(pluralsResourceId, numToFormat).toString()
        return String.format(format, formattedNumber)
    }

    companion object
}
