/*
 * Sends usage events to Taplytics. init must run first: it sets the app's package name as the
 * AppID user attribute, then starts the SDK with the key. The other methods each log one fixed
 * event name.
 */
package app.trackers

import android.content.Context
import com.taplytics.sdk.Taplytics
import org.json.JSONObject

class TaplyticsTracker {
    companion object {
        private val apiKey = "YOUR_TAPLYTICS_API_KEY"
        private val appIdKey = "AppID"

        private val makePostEvent = "make_post"
        private val makeCommentEvent = "make_comment"
        private val sharePostEvent = "share_post"
    }

    fun init(context: Context) {
        val attributes = JSONObject()
        attributes.put(appIdKey, context.packageName)
        Taplytics.setUserAttributes(attributes)
        Taplytics.startTaplytics(context, apiKey)
    }

    fun makePost() {
        Taplytics.logEvent(makePostEvent)
    }

    fun sharePost() {
        Taplytics.logEvent(sharePostEvent)
    }

    fun makeComment() {
        Taplytics.logEvent(makeCommentEvent)
    }
}
