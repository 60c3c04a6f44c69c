package uk.co.valroro.domain.music.player.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that keeps the music player running in the background. An intent with stopAction
 * stops it.
 */
class MediaPlayerService3 : Service() {

    companion object {
        const val stopAction = "uk.co.valroro.domain.music.player.service.STOP"
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == stopAction) {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
