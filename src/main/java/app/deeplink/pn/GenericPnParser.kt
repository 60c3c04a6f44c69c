/*
 * Fallback parser that wraps a bundle's message and data path into a GenericPn, whatever the
 * path's first segment is.
 */
package app.deeplink.pn

import android.os.Bundle
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.GenericPn

class GenericPnParser : PnParser() {

    public override fun parse(bundle: Bundle): BasePn? {
        val messageString = getMessageString(bundle)
        val path = getPath(bundle)
        val type = getParamFromPath(path, 1)
        val reducedApiRequestsUntil: Long? = getReducedApiRequests(bundle)
        // Null comes back only when the message and the path are both empty.
        return if (!messageString.isEmpty() || !path.isEmpty()) {
            GenericPn(messageString, path, reducedApiRequestsUntil)
        } else {
            null
        }
    }
}
