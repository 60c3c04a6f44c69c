/*
 * Builds a LivePn when the data path's first segment is "live", as in "/live/7", passing on the
 * message, path and reduced-requests value; otherwise null.
 */
package app.deeplink.pn

import android.os.Bundle
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.LivePn

class LivePnParser : PnParser() {

    override fun parse(bundle: Bundle): BasePn? {
        val messageString = getMessageString(bundle)
        val path = getPath(bundle)
        val type = getParamFromPath(path, 1)
        val reducedApiRequestsUntil: Long? = getReducedApiRequests(bundle)
        return if (type != null && type == liveType && !path.isEmpty()) {
            LivePn(messageString, path, reducedApiRequestsUntil)
        } else {
            null
        }
    }

    companion object {
        private var liveType = "live"
    }
}
