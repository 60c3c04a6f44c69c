package uk.co.valroro.domain.music.player.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import app.accounting.TrackPlayTask
import java.io.FileInputStream
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.logging.Logger

/**
 * The service that keeps the music player running in the background. An intent with playAction
 * plays the track it carries (or goes on with the paused one), pauseAction pauses, stopAction
 * stops it. The album's following tracks play after it. Whether it plays, and what, goes to the
 * MediaPlayerState and the music repository's playing state; each track that starts is queued
 * for royalty accounting.
 */
class MediaPlayerService3 : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    companion object {
        const val stopAction = "uk.co.valroro.domain.music.player.service.STOP"
        const val playAction = "uk.co.valroro.domain.music.player.service.PLAY"
        const val pauseAction = "uk.co.valroro.domain.music.player.service.PAUSE"
        const val ARG_TRACK = "ARG_TRACK"

        fun playIntent(context: Context, track: MusicAlbumTrack?): Intent =
                Intent(context, MediaPlayerService3::class.java).setAction(playAction).putExtra(ARG_TRACK, track)
    }

    private val component by lazy { DiscipleApplication.appComponent }
    private val mediaPlayerState by lazy { component.mediaPlayerStateProvider.get() }

    var player: MediaPlayer? = null
        private set

    private var prepared = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            playAction -> play(intent.getParcelableExtra(ARG_TRACK))
            pauseAction -> {
                player?.pause()
                publish(mediaPlayerState.track, false)
            }
            stopAction -> stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * The paused track goes on where it stopped; another track is prepared from the start.
     */
    private fun play(track: MusicAlbumTrack?) {
        val current = mediaPlayerState.track
        if (player != null && current != null && (track == null || track.track == current.track)) {
            // Still preparing: onPrepared starts it.
            if (!prepared) return
            player!!.start()
            publish(current, true)
            return
        }
        if (track == null) return
        player?.release()
        prepared = false
        player = MediaPlayer().apply {
            setOnPreparedListener(this@MediaPlayerService3)
            setOnCompletionListener(this@MediaPlayerService3)
            // A downloaded copy is played in preference to the remote URL.
            if (track.track.isDownloaded(this@MediaPlayerService3)) {
                Logger.log("Playing Downloaded")
                FileInputStream(track.track.getDownloadFile(this@MediaPlayerService3)).use { setDataSource(it.fd) }
            } else {
                Logger.log("Playing Remote")
                setDataSource(track.track.fileUrl)
            }
            prepareAsync()
        }
        publish(track, false)
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        val track = mediaPlayerState.track ?: return
        mp.start()
        publish(track, true)
        component.trackPlayQueueProvider.get().add(TrackPlayTask(track.track.id.toLong()))
    }

    override fun onCompletion(mp: MediaPlayer) {
        val track = mediaPlayerState.track ?: return
        if (track.trackIndex + 1 < track.albumTracks.size) {
            play(MusicAlbumTrack(track.album, track.albumTracks, track.trackIndex + 1))
        } else {
            publish(track, false)
            stopSelf()
        }
    }

    private fun publish(track: MusicAlbumTrack?, playing: Boolean) {
        mediaPlayerState.track = track
        mediaPlayerState.playing = playing
        mediaPlayerState.onNext(mediaPlayerState)
        component.musicRepositoryProvider.get().setPlayingState(playing)
    }

    override fun onDestroy() {
        player?.release()
        player = null
        publish(mediaPlayerState.track, false)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
