package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import uk.co.valroro.logging.Logger

/**
 * Opens links of the music streaming apps, such as spotify:album:..., in the app that owns them.
 */
class MusicServiceManager(private val activity: Activity) {

    /**
     * Returns false when the value is not such a link or no installed app opens it, so the caller
     * can open it another way.
     */
    fun handleUri(uri: String): Boolean {
        val parsed = Uri.parse(uri)
        if (parsed.scheme.isNullOrEmpty() || parsed.scheme == "http" || parsed.scheme == "https") {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, parsed)
        if (intent.resolveActivity(activity.packageManager) == null) {
            Logger.log("No app opens", uri)
            return false
        }
        activity.startActivity(intent)
        return true
    }
}
