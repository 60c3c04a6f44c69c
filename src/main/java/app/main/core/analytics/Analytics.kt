package app.main.core.analytics

import uk.co.valroro.analytics.AnalyticsEventsFacade
import uk.co.valroro.analytics.FeedType

/**
 * What the user looks at in the feeds: posts seen, opened and their action buttons tapped.
 */
class Analytics : AnalyticsEventsFacade() {

    fun postFeedView(postId: String, feedType: FeedType, feedKey: String) {
        track("post_feed_view", "post_id" to postId, "feed_type" to feedType.name, "feed_key" to feedKey)
    }

    fun postFeedActionButton(postId: String, feedType: FeedType, feedKey: String) {
        track("post_feed_action_button", "post_id" to postId, "feed_type" to feedType.name, "feed_key" to feedKey)
    }

    fun postDetailView(postId: String) {
        track("post_detail_view", "post_id" to postId)
    }
}
