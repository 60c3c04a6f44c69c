/*
 * Shows one Comment as a row of a comment list: author, date, body with links, like state and
 * count, reply controls, at most one media attachment and a preview of the first link. The
 * constructor wires the click listeners once, and each one reads the comment field, so a tap on a
 * reused row reports the comment bound last, and nothing fires before the first bind. The row tap
 * goes to popupClick, and the other controls go to viewClick with one of the companion codes.
 * bindCustomView sets visibility and content on each call because the same holder is bound to many
 * comments in turn.
 */
package app.comment.holder

import android.net.Uri
import android.text.util.Linkify
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView
import app.comments.model.Comment
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.navigation.DateFormatter
import app.navigation.LikeCountFormatter
import app.text.ClickableMovementMethod
import app.view.click.setOnClick
import com.bumptech.glide.Glide
import net.dorveza.ConnectivityUtils
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.VerifiedImageHolder
import uk.co.valroro.view.AspectRatioImageView

class CommentViewHolder(val rootView : View,
                        val threadedCommentsEnabled: Boolean,
                        val viewClick: (Comment, Int) -> Unit,
                        val popupClick: (Comment, View) -> Unit,
                        val mentionClick: (Mention) -> Unit,
                        val hashtagClick: (Hashtag) -> Unit) :
        BaseEndlessListViewHolder2<Comment>(rootView) {

    /**
     * Codes passed as the Int argument of viewClick, so one callback can tell which control in the
     * row was tapped.
     */
    companion object {
        const val REPLY_CLICK = 2
        const val VIEW_REPLIES_CLICK = 3
        const val VIEW_USER_DETAILS_CLICK = 4
        const val VIEW_IMAGE_CLICK = 5
        const val VIEW_LIKE_CLICK = 6
        const val VIEW_LINK_CLICK = 7
    }

    /**
     * Set at the start of bindCustomView; while it is null, every listener in the init block does
     * nothing.
     */
    var comment : Comment? = null

    /**
     * Each view is found on its first use; the init block uses several of them, so those are
     * looked up when the holder is built.
     */
    private val commentBody by lazy { itemView.findViewById<TextView>(R.id.statusitem_post) }
    private val nameText by lazy { itemView.findViewById<TextView>(R.id.statusitem_nametext) }
    private val dateText by lazy { itemView.findViewById<TextView>(R.id.statusitem_datetext) }
    private val fanAvatar by lazy { itemView.findViewById<ImageView>(R.id.verified_content_image) }
    private val playIcon by lazy { itemView.findViewById<ImageView>(R.id.play_image) }
    private val imageContainer by lazy { itemView.findViewById<View>(R.id.content_image_container) }
    private val image by lazy { itemView.findViewById<AspectRatioImageView>(R.id.content_image) }
    private val fanAvatarHolder by lazy { itemView.findViewById<VerifiedImageHolder>(R.id.comment_fan_avatar) }
    private val gifImage by lazy { itemView.findViewById<AspectRatioImageView>(R.id.gif_image) }
    private val stickerImage by lazy { itemView.findViewById<ImageView>(R.id.sticker_image) }
    private val postLink by lazy { itemView.findViewById<RelativeLayout>(R.id.post_link) }
    private val webPreviewTitle by lazy { itemView.findViewById<TextView>(R.id.web_preview_title) }
    private val webPreviewUrl by lazy { itemView.findViewById<TextView>(R.id.web_preview_url) }
    private val webPreviewImage by lazy { itemView.findViewById<ImageView>(R.id.web_preview_image) }
    private val btnReply by lazy { itemView.findViewById<TextView>(R.id.btn_reply) }
    private val btnViewReplies by lazy { itemView.findViewById<TextView>(R.id.btn_view_replies) }
    private val leftIndent by lazy { itemView.findViewById<View>(R.id.left_indent) }
    private val topIndent by lazy { itemView.findViewById<View>(R.id.top_intend) }
    private val likeCommentButton by lazy { itemView.findViewById<View>(R.id.like_comment_button) }
    private val likeCommentIcon by lazy { itemView.findViewById<View>(R.id.like_comment_button_icon) }
    private val likeCommentProgress by lazy { itemView.findViewById<View>(R.id.like_progress_bar) }
    private val likesCount by lazy { itemView.findViewById<TextView>(R.id.likes_count) }
    /**
     * Labels for the view-replies button, picked in bindCustomView from the reply info and the
     * reply count.
     */
    private val viewMoreReplies by lazy { itemView.context.getString(R.string.comment_view_more_replies) }
    private val viewReply by lazy { itemView.context.getString(R.string.comment_view_reply) }
    private val viewReplies by lazy { itemView.context.getString(R.string.comment_view_replies) }

    /**
     * One instance is reused for every comment bound to this holder and is set as the body's
     * movement method so spans in the text can be tapped.
     */
    private val clickableMovementMethod = ClickableMovementMethod()

    init {
        rootView.setOnClick { comment?.let { popupClick(it, rootView) } }
        btnReply.setOnClick { comment?.let { viewClick(it, REPLY_CLICK) } }
        btnViewReplies.setOnClick { comment?.let { viewClick(it, VIEW_REPLIES_CLICK) } }
        fanAvatar.setOnClick { comment?.let { viewClick(it, VIEW_USER_DETAILS_CLICK) } }
        imageContainer.setOnClick { comment?.let { viewClick(it, VIEW_IMAGE_CLICK) } }
        // The progress shown here is not hidden by this listener; it stays until bindCustomView
        // runs again for this row and restores the icon.
        likeCommentButton.setOnClick {
            comment?.let {
                // Only show the progress indicator when the like request can be sent
                if (ConnectivityUtils.isConnected(rootView.context)) {
                    likeCommentIcon.visibility = View.GONE
                    likeCommentProgress.visibility = View.VISIBLE
                }
                viewClick(it, VIEW_LIKE_CLICK)
            }
        }
        postLink.setOnClick { comment?.let { viewClick(it, VIEW_LINK_CLICK) } }
    }

    override fun bindCustomView(comment : Comment) {
        this.comment = comment

        // With threading off, the reply, view-replies and like controls and the left indent are
        // hidden, and the like count is hidden too.
        if (!threadedCommentsEnabled) {
            leftIndent.visibility = View.GONE
            btnViewReplies.visibility = View.GONE
            btnReply.visibility = View.GONE
            likeCommentButton.visibility = View.GONE
            likeCommentIcon.visibility = View.GONE
            likeCommentProgress.visibility = View.GONE
            likesCount.visibility = View.GONE
        } else {
            likeCommentButton.visibility = View.VISIBLE
            likeCommentIcon.visibility = View.VISIBLE
            likeCommentProgress.visibility = View.VISIBLE
            likesCount.visibility = View.VISIBLE

            // Replies get the left indent and top-level comments get the top spacer; the chain
            // below then decides the view-replies button for both kinds.
            if (comment.isReply) {
                topIndent.visibility = View.GONE
                leftIndent.visibility = View.VISIBLE
                btnViewReplies.visibility = View.GONE
            } else {
                topIndent.visibility = View.VISIBLE
                leftIndent.visibility = View.GONE
                btnViewReplies.visibility = View.VISIBLE
            }

            // Reply info without further replies hides the button; otherwise the label follows the reply count
            if (comment.replyInfo?.text?.isNotEmpty() ?: false) {
                btnViewReplies.text = viewMoreReplies
                btnViewReplies.visibility = View.VISIBLE
            } else if (comment.replyInfo != null && comment.replyInfo?.hasMoreReplies != true) {
                btnViewReplies.visibility = View.GONE
            } else if (comment.replyCount() == 1) {
                btnViewReplies.text = viewReply
                btnViewReplies.visibility = View.VISIBLE
            } else if (comment.replyCount() > 1) {
                btnViewReplies.text = viewReplies
                btnViewReplies.visibility = View.VISIBLE
            } else {
                btnViewReplies.visibility = View.GONE
            }
        }

        // Runs in both threading modes and clears any progress left from a like tap on the row's
        // earlier comment; isSelected lets the icon's state drawable show whether the comment is
        // liked.
        likeCommentIcon.visibility = View.VISIBLE
        likeCommentProgress.visibility = View.GONE
        likeCommentIcon.isSelected = comment.isLiked

        // The name is unique per adapter position, for example position 4 gives "gif_4", so a
        // shared-element transition can match this row's GIF view.
        gifImage.transitionName = "gif_$position"

        dateText.text = DateFormatter.format(dateText.context, comment.createdAt)

        // The count is formatted by LikeCountFormatter, and the plural form is chosen by the raw
        // likesCount, so 1 takes the singular text. A count of 0 or below clears the label.
        if (comment.likesCount > 0) {
            val count = LikeCountFormatter.format(comment.likesCount)
            val str = String.format(rootView.context.resources.getQuantityText(R.plurals.comment_likes, comment.likesCount).toString(), count)
            likesCount.text = str
        } else {
            likesCount.text = null
        }
        nameText.text = comment.author.name
        fanAvatarHolder.setVerified(comment.author.isVerified)
        commentBody.visibility = View.GONE
        // Body text is shown only when it is non-null and non-empty. Setting a movement method
        // turns clickable and long-clickable on, so both are turned off right after it. Linkify
        // then adds web URL spans to the formatted text.
        if (comment.body?.isNotEmpty() == true) {
            commentBody.visibility = View.VISIBLE
            commentBody.text = comment.getFormattedBody()
            commentBody.movementMethod = clickableMovementMethod
            commentBody.isClickable = false
            commentBody.isLongClickable = false
            Linkify.addLinks(commentBody, Linkify.WEB_URLS)
        } else {
            commentBody.visibility = View.GONE
        }

        // Empties and hides the media views and sets their aspect ratio to 0, so nothing from the
        // previous comment shows before the branch below fills in the kind this comment has.
        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)
        stickerImage.visibility = View.GONE
        image.visibility = View.GONE
        gifImage.visibility = View.GONE
        imageContainer.visibility = View.GONE
        image.aspectRatio = 0f
        gifImage.aspectRatio = 0f
        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)

        // Uses the author's avatar when there is one and the default avatar drawable otherwise.
        comment.author.avatar?.let {
            GlideImageDisplayer.displayAvatar(it, fanAvatar, comment.author.id.toLong(), 300.0f)
        } ?: run {
            fanAvatar.setImageResource(R.drawable.icon_user_avatar_default)
        }

        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)

        // Cancels any Glide load still pending for these views, so an image requested for an
        // earlier comment cannot land in this row.
        Glide.with(itemView.context).clear(image)
        Glide.with(itemView.context).clear(gifImage)

        image.aspectRatio = 0f
        gifImage.aspectRatio = 0f
        // Only one media kind is shown, checked in the order GIF, image, video, sticker, and each
        // takes the first entry of its list. A comment for which both isImage and sticker are set
        // shows only the image.
        if (comment.isGif) {
            stickerImage.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.GONE
            gifImage.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
            val apiImage = comment.gifs[0]
            GlideImageDisplayer.displayGif(gifImage, apiImage.versions)
        } else if (comment.isImage) {
            stickerImage.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE
            val apiImage = comment.images[0]
            GlideImageDisplayer.displayWallImage(apiImage.versions, image)
        } else if (comment.isVideo) {
            stickerImage.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.VISIBLE
            val attachment = comment.videos[0]
            GlideImageDisplayer.displayWallVideoImage(attachment, image)
        } else if (comment.sticker != null) {
            imageContainer.visibility = View.GONE
            stickerImage.visibility = View.VISIBLE
            GlideImageDisplayer.displayImage(comment.sticker?.image?.versions, stickerImage, ImageCropType.PLAIN)
        } else {
            imageContainer.visibility = View.GONE
            image.visibility = View.GONE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE
        }

        // Only the first link gets a preview. Its URL line shows just the host of fullLinkUrl,
        // without path or query, and is empty when parsing yields no host.
        if (comment.links.isNotEmpty()) {
            postLink.visibility = View.VISIBLE

            val attachment = comment.links[0]

            val uri = Uri.parse(attachment.fullLinkUrl)
            val url = uri.host
            val imageUrl = attachment.imageUrl
            val title = attachment.title

            GlideImageDisplayer.displayUrlWithType(imageUrl, webPreviewImage, ImageCropType.PLAIN)
            webPreviewTitle.text = title
            webPreviewUrl.text = url
        } else {
            postLink.visibility = View.GONE
        }

        // Hands this holder's mention and hashtag callbacks to the comment on every bind, so the
        // comment holds the callbacks of the holder that showed it last.
        comment.setHashtagClick(hashtagClick)
        comment.setMentionClick(mentionClick)
    }
}
