package app.deeplink.pn

import android.os.Bundle
import com.google.gson.JsonObject
import core.utils.json.JsonExtensions
import uk.co.valroro.api.response.UnreadPostCounts
import uk.co.valroro.application.ApiModule
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.NotificationCountPn

open class NotificationCountPnParser : PnParser() {

    private val totalNotificationsCountKey = "total_notifications_count"
    private val friendRequestsCountKey = "friend_requests_count"
    private val unreadMessagesCountKey = "unread_messages_count"
    private val unreadPostCountsKey = "unread_post_counts"

    /**
     * -1 marks a count absent from the payload. These keep the last parse's values, so subclasses
     * read them after calling super.parse.
     */
    var totalNotifications = -1
        private set
    var friendRequests = -1
        private set
    var unreadMessages = -1
        private set
    private var unreadPostCounts = UnreadPostCounts()

    override fun parse(bundle: Bundle): BasePn? {
        val messageString = getMessageString(bundle)
        val pnData = getDataAsJson(bundle)
        val reducedApiRequestsUntil = getReducedApiRequests(bundle)
        return if (pnData != null) {
            val path = getPath(bundle)

            totalNotifications = getIntOrDefault(totalNotificationsCountKey, pnData, -1)
            friendRequests = getIntOrDefault(friendRequestsCountKey, pnData, -1)
            unreadMessages = getIntOrDefault(unreadMessagesCountKey, pnData, -1)
            unreadPostCounts = parseUnreadPostCounts(unreadPostCountsKey, pnData)

            // Only a payload with no path and at least one count is a pure count update; any path
            // is left to the routing parsers.
            if (path.isEmpty() && (totalNotifications >= 0 || friendRequests >= 0 || unreadMessages >= 0 || unreadPostCounts.size() > 0))
                NotificationCountPn(unreadPostCounts, unreadMessages, friendRequests, totalNotifications , messageString, path, reducedApiRequestsUntil)
            else
                null
        } else {
            null
        }
    }

    /**
     * Returns an empty UnreadPostCounts when the key is missing or JSON null, so callers never see
     * null.
     */
    fun parseUnreadPostCounts(key: String, pnData: JsonObject): UnreadPostCounts {
        return if(JsonExtensions.hasNonNull(pnData, key))
            ApiModule.UnreadPostsCountsInOut().deserialize(pnData.get(key),UnreadPostCounts::class.java, null)
        else UnreadPostCounts()
    }

    /**
     * The default applies only when the key is absent; a present key is always read with asInt.
     */
    fun getIntOrDefault(key: String, pnData: JsonObject, defaultValue: Int): Int  = if(pnData.has(key)) pnData.get(key).asInt else defaultValue
}
