/*
 * Builds an FMMessagePn from a bundle whose data path is /messages/<id>, keeping the id as a
 * string; any other path gives null.
 */
package app.deeplink.pn

import android.os.Bundle
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.FMMessagePn

class FMMessagePnParser : NotificationCountPnParser() {

    override fun parse(bundle: Bundle): BasePn? {
        super.parse(bundle)
        val messageString = getMessageString(bundle)
        val path = getPath(bundle)
        val type = getParamFromPath(path, 1)
        val reducedApiRequestsUntil: Long = getReducedApiRequests(bundle) ?: 0
        return if (type != null && type == messageType) {
            // A missing segment or a literal "0" returns null; any other text, such as "abc", is
            // passed through unparsed.
            val id = getParamFromPath(path, 2) ?: "0"
            if (id != "0")
                FMMessagePn(id, unreadMessages, friendRequests, totalNotifications, messageString, path, reducedApiRequestsUntil)
            else
                null
        } else {
            null
        }
    }

    companion object {
        private var messageType = "messages"
    }
}
