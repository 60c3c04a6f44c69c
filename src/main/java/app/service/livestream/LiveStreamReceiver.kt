/*
 * Receives live-stream broadcasts, parses each Intent through LiveStreamEventParser and forwards
 * message events to the Capacitor, dropping NoEvent results.
 */
package app.service.livestream

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.kernel.livestream.LiveStreamEvent
import app.livestream.listener.Capacitor
import app.livestream.listener.ResultType

class LiveStreamReceiver(val capacitor: Capacitor) : BroadcastReceiver(), ResultType {

    override fun onReceive(context: Context, intent: Intent) {
        // IllegalArgumentException and IllegalStateException are printed and swallowed; other
        // exception types propagate out of onReceive.
        try {
            dispatchEvent(context, intent)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun dispatchEvent(context: Context, intent: Intent) {
        with(LiveStreamEventParser.buildEvent(intent)) {
            if (this is LiveStreamEvent.MessageEvent) {
                // The label is needed because inside with, this refers to the parsed event.
                this@LiveStreamReceiver.capacitor.onMessageEvent(this)
            }
        }
    }
}
