package app.navigation

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import rx.functions.Action1
import uk.co.valroro.fragment.MusicServiceChooserFragment
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.MusicService
import uk.co.valroro.rollingstones.R

/**
 * Opens links of the music streaming apps, such as spotify:album:..., as the user's preferred
 * streaming service (saved under prefs_streaming_service_key) says: in the Spotify app for
 * Spotify, another way for any other service. Until a service is saved, the chooser asks first.
 */
class MusicServiceManager(private val activity: FragmentActivity) {

    /**
     * Returns false when the value is not such a link, or the saved service does not open it,
     * so the caller can open it another way.
     */
    fun handleUri(uri: String): Boolean {
        val parsed = Uri.parse(uri)
        if (parsed.scheme.isNullOrEmpty() || parsed.scheme == "http" || parsed.scheme == "https") {
            return false
        }
        val saved = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.prefs_streaming_service_key), null)
        val service = MusicService.values().firstOrNull { it.getName() == saved }
        if (service == null) {
            if (!parsed.scheme.equals("spotify", ignoreCase = true)) return false
            // The chooser saves the choice; the link then opens as it says, or in the browser.
            val chooser = MusicServiceChooserFragment.newInstance()
            chooser.setCallback(Action1 { chosen ->
                chooser.dismiss()
                if (!open(parsed, chosen)) MainNavigator(activity).openBrowser(uri)
            })
            chooser.show(activity)
            return true
        }
        return open(parsed, service)
    }

    private fun open(uri: Uri, service: MusicService): Boolean {
        if (service != MusicService.SPOTIFY) return false
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(SPOTIFY_PACKAGE)
        if (intent.resolveActivity(activity.packageManager) == null) {
            Logger.log("Spotify does not open", uri)
            return false
        }
        activity.startActivity(intent)
        return true
    }

    companion object {
        private const val SPOTIFY_PACKAGE = "com.spotify.music"
    }
}
