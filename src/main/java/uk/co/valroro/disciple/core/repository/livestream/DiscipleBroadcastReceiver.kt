package uk.co.valroro.disciple.core.repository.livestream

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the live stream's state broadcasts and hands each intent to onBroadcast.
 */
class DiscipleBroadcastReceiver(private val onBroadcast: (Intent) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        onBroadcast(intent)
    }
}
