package app.trackers

import uk.co.valroro.analytics.AnalyticsEventsFacade
import uk.co.valroro.model.UserContent

/**
 * What the user does with posts: posts opened and made, their media, links and action buttons.
 */
class AnalyticsTracker : AnalyticsEventsFacade() {

    /**
     * The kind of media picked for a new post or comment.
     */
    enum class MediaType { GIF, Photo, Video }

    /**
     * commentId is set when the media belongs to a comment rather than to the post itself.
     */
    fun trackMediaOpened(postId: String, commentId: String?, type: UserContent.Type, sponsored: Boolean) {
        track("media_opened", "post_id" to postId, "comment_id" to commentId, "media_type" to type.name, "sponsored" to sponsored)
    }

    fun trackExternalLinkOpened(postId: String, sponsored: Boolean, url: String) {
        track("external_link_opened", "post_id" to postId, "sponsored" to sponsored, "url" to url)
    }

    fun trackLinkOpened(postId: String, sponsored: Boolean, url: String) {
        track("link_opened", "post_id" to postId, "sponsored" to sponsored, "url" to url)
    }

    /**
     * The kind of media of the post about to be made.
     */
    fun trackMediaType(mediaType: app.network.error.MediaType) {
        track("post_media_type", "media_type" to mediaType.value)
    }

    fun trackPost() {
        track("post_made")
    }

    /**
     * A post opened on its own, with its comments.
     */
    fun trackPost(postId: Long) {
        track("post_viewed", "post_id" to postId)
    }

    /**
     * The action button of a post tapped.
     */
    fun trackPostAction(postId: String, sponsored: Boolean, url: String?) {
        track("post_action", "post_id" to postId, "sponsored" to sponsored, "url" to url)
    }
}
