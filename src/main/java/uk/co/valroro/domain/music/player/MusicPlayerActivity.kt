package uk.co.valroro.domain.music.player

import android.os.Bundle
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack

/**
 * The music player screen, opened on an album or on one track of it.
 */
class MusicPlayerActivity : BaseActivity() {

    companion object {
        const val ARG_ALBUM = "ARG_ALBUM"
        const val ARG_TRACK = "ARG_TRACK"
        const val ARG_AUTO_PLAY = "ARG_AUTO_PLAY"
        const val ARG_FROM_NOTIFICATION = "ARG_FROM_NOTIFICATION"

        /**
         * Album and track are stored only when given.
         */
        fun createArguments(album: MusicAlbum?, track: MusicAlbumTrack?, autoPlay: Boolean, fromNotification: Boolean) = Bundle().apply {
            album?.let { putParcelable(ARG_ALBUM, it) }
            track?.let { putParcelable(ARG_TRACK, it) }
            putBoolean(ARG_AUTO_PLAY, autoPlay)
            putBoolean(ARG_FROM_NOTIFICATION, fromNotification)
        }
    }
}
