/*
 * Resolves an intent or a path into a BasePn by wrapping the path in a JSON data bundle and
 * offering that bundle to each registered parser in turn, with GenericPnParser as the last resort.
 * findPnObject turns the intent URI into a path, findPnObjectFromPath builds the bundle, and
 * findPnObjectFromBundle runs the parsers.
 */
package app.deeplink.pn

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.rollingstones.R

class PnManager {

    /**
     * A HashSet keeps no insertion order, so if two parsers could match one bundle, registration
     * order does not decide which one wins.
     */
    private val parsers = HashSet<PnParser>()

    init {
        val dataKeys = arrayOf("dm", "data")

        registerPnParser(LivePnParser())
        registerPnParser(NotificationCountPnParser())
        registerPnParser(FMFriendRequestPnParser())
        registerPnParser(FMMessagePnParser())
        registerPnParser(HttpPnParser())
    }

    fun findPnObject(intent: Intent?): BasePn? {
        val host = intent?.data?.host
        var path = ""
        // When the host equals the app's linkhost string, the URI path is used as is, so a link to
        // that host with path /friends/42 yields "/friends/42".
        if (DiscipleApplication.getInstance()?.getString(R.string.linkhost)?.equals(host) ?: false) {
            path = intent?.data?.path ?:""
        } else if (host.isNullOrEmpty() && intent?.data?.path.isNullOrEmpty()) {
            return findPnObjectFromPath(path, false)
        } else {
            // a link from another host keeps its host as the first path segment
            path = if (host.isNullOrEmpty()) intent?.data?.path ?: "" else "/${host}${intent?.data?.path}"
        }

        return findPnObjectFromPath(path, false)
    }

    /**
     * The shareable flag is written into the JSON so that HttpPnParser can read it back through
     * getIsShareable.
     */
    fun findPnObjectFromPath(path: String?, isShareable: Boolean = false): BasePn? {
        val bundle = Bundle()
        val json = JsonObject()
        json.addProperty(PnParser.pathKey, path)
        json.addProperty(PnParser.shareableKey, isShareable)
        // Only dataKeys[0] is set, which is the first key getDataString checks; no message key is
        // set, so getMessageString returns "".
        bundle.putString(PnParser.dataKeys[0], json.toString())

        return findPnObjectFromBundle(bundle)
    }

    // Falls back to the generic parser when no registered parser matches
    fun findPnObjectFromBundle(bundle: Bundle): BasePn? {
        parsers.forEach { pnParser ->
            pnParser.parse(bundle)?.let {
                // This non-local return leaves forEach at the first parser that gives a non-null
                // result.
                return it
            }
        }
        return GenericPnParser().parse(bundle)
    }

    fun registerPnParser(parser: PnParser) {
        parsers.add(parser)
    }

    interface PnHandler {
    }


}
