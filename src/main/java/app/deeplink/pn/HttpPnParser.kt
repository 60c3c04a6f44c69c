/*
 * Wraps a bundle whose data path passes URLUtil.isValidUrl in an HttpPn that carries the data's
 * shareable flag; any other path gives null.
 */
package app.deeplink.pn

import android.os.Bundle
import android.webkit.URLUtil
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.HttpPn

class HttpPnParser : PnParser() {

    public override fun parse(bundle: Bundle): BasePn? {
        val pathUrl = getPath(bundle)

        val isShareable = getIsShareable(bundle)
        return if (URLUtil.isValidUrl(pathUrl)) {
            HttpPn(isShareable, "", pathUrl, 0)
        } else {
            null
        }
    }
}
