/*
 * Builds an FMFriendRequestPn from a bundle whose data path is /friends/<id>, passing on the
 * inherited notification counts and message text; any other path gives null.
 */
package app.deeplink.pn

import android.os.Bundle
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.FMFriendRequestPn

class FMFriendRequestPnParser : NotificationCountPnParser() {

    override fun parse(bundle: Bundle): BasePn? {
        super.parse(bundle)
        val messageString = getMessageString(bundle);
        val path = getPath(bundle)
        val type = getParamFromPath(path, 1)
        val typeName = type ?: ""
        val reducedApiRequestsUntil = getReducedApiRequests(bundle)
        return if (friendType == typeName) {
            try {
                // For "/friends/42" the split gives ["", "friends", "42"], so id is 42; a missing
                // id becomes 0 and a non-numeric one throws, and both return null.
                val id = getParamFromPath(path, 2)?.toInt() ?: 0
                if (id != 0) {
                    FMFriendRequestPn(id, unreadMessages, friendRequests, totalNotifications, messageString, path, reducedApiRequestsUntil)
                } else
                    null
            } catch (e: NumberFormatException) {
                null
            }

        } else {
            null
        }
    }

    companion object {
        private var friendType = "friends"
    }
}
