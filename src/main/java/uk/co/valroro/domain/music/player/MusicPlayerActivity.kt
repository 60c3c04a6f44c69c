/*
 * Shows one track and drives MediaPlayerService3 through intents, staying in step by re-rendering
 * on each MediaPlayerState emission. The `track` field starts from the intent or the player state
 * and then follows the state while something plays; `playing` decides whether the button sends
 * pause or play. The download button hands the track's MusicAlbum entity to TrackDownloader and
 * follows its progress through DownloadProgressMonitor2. All subscriptions sit in one
 * CompositeSubscription that is cleared in onDestroy.
 */
package uk.co.valroro.domain.music.player

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2
import uk.co.valroro.domain.music.download.TrackDownloader
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R
import app.di2.MediaPlayerState

/**
 * The music player screen, opened on an album or on one track of it. It shows the track and
 * plays or pauses it through MediaPlayerService3; opened without a track (from the toolbar's
 * equalizer) it shows the track that plays. A track can be downloaded here to play offline.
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
            // A missing ARG_TRACK makes onCreate fall back to the track in the player state.
            album?.let { putParcelable(ARG_ALBUM, it) }
            track?.let { putParcelable(ARG_TRACK, it) }
            putBoolean(ARG_AUTO_PLAY, autoPlay)
            putBoolean(ARG_FROM_NOTIFICATION, fromNotification)
        }
    }

    /**
     * Obtained from the same provider through which MediaPlayerService3 publishes; the first
     * access is in onCreate.
     */
    private val mediaPlayerState: MediaPlayerState by lazy { DiscipleApplication.appComponent.mediaPlayerStateProvider.get() }
    private val subscriptions = CompositeSubscription()
    /**
     * Null when neither the intent nor the player state has a track: render then leaves the screen
     * as laid out, download does nothing and play sends a null track.
     */
    private var track: MusicAlbumTrack? = null
    /**
     * True only while the state reports the shown track playing.
     */
    private var playing = false

    /**
     * Looked up on first access, which must come after setContentView; `!!` throws if the layout
     * lacks the id.
     */
    private val trackName: TextView by lazy { findViewById<TextView>(R.id.player_track_name)!! }
    private val albumName: TextView by lazy { findViewById<TextView>(R.id.player_album_name)!! }
    private val playPause: Button by lazy { findViewById<Button>(R.id.player_play_pause)!! }
    private val download: Button by lazy { findViewById<Button>(R.id.player_download)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)

        track = intent.getParcelableExtra(ARG_TRACK) ?: mediaPlayerState.track
        // Fills the screen from `track` before any state arrives; a null state counts as not
        // playing.
        render(null)
        subscriptions.add(mediaPlayerState.asObservable().subscribe({ render(it) }, { Logger.logException(it) }))

        playPause.setOnClickListener {
            // Play carries the shown track so the service can tell resuming the same track from
            // starting another.
            if (playing) {
                startService(Intent(this, MediaPlayerService3::class.java).setAction(MediaPlayerService3.pauseAction))
            } else {
                startService(MediaPlayerService3.playIntent(this, track))
            }
        }
        download.setOnClickListener {
            track?.track?.let {
                // Disabled at once; showDownloaded re-enables it when the followed stream
                // completes without a file.
                download.isEnabled = false
                TrackDownloader.download(this, it)
                // Must follow download(): progressOf finds the track only once download() has
                // registered it, otherwise the stream is empty and completes at once.
                followDownload(it)
            }
        }
        if (intent.getBooleanExtra(ARG_AUTO_PLAY, false)) {
            // Goes through the click handler, so it sends pause instead if a state already
            // reported the shown track playing.
            playPause.performClick()
        }
    }

    /**
     * The album's next track takes the screen when the player moves on to it.
     */
    private fun render(state: MediaPlayerState?) {
        // Only a playing state replaces the shown track, so a paused or stopped state leaves the
        // screen on its own track.
        if (state?.track != null && state.playing) track = state.track
        val shown = track ?: return
        // Compares the MusicAlbum entities inside the tracks, not the wrapper objects.
        playing = state?.playing == true && state.track?.track == shown.track
        trackName.text = shown.track.name
        albumName.text = shown.album.name
        playPause.setText(if (playing) R.string.music_player_pause else R.string.music_player_play)
        showDownloaded(shown.track.isDownloaded(this))
    }

    private fun followDownload(item: MusicAlbum) {
        // A stateless monitor is made per call. 100 arrives only on success, and completion
        // rechecks the file: after a failure, or for a track without a file url, the button is
        // enabled again.
        subscriptions.add(DownloadProgressMonitor2().progressOf(this, item)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ percent -> if (percent >= 100) showDownloaded(true) }, { Logger.logException(it) },
                        { showDownloaded(item.isDownloaded(this)) }))
    }

    private fun showDownloaded(downloaded: Boolean) {
        download.isEnabled = !downloaded
        download.setText(if (downloaded) R.string.music_player_downloaded else R.string.music_player_download)
    }

    override fun onDestroy() {
        // Unsubscribes from state and progress; a running download goes on in TrackDownloader.
        subscriptions.clear()
        super.onDestroy()
    }
}
