package uk.co.valroro.disciple.core.repository.livestream

import android.content.BroadcastReceiver

/**
 * Handed to the live stream screens' view models, which keep it while the screen is registered
 * for the stream's broadcasts. T is the kind of receiver it stands for.
 */
class BroadcastReceiverFactory<T : BroadcastReceiver>
