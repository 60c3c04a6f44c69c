package uk.co.valroro.livebroadcast

import app.stream.SpeedAverager
import rx.Observable

/**
 * The upload bandwidth of a broadcast, in kbps: each sample from the encoder is averaged with the
 * last ones, and every new average is published on the main thread.
 */
class BandwidthSubject : SpeedAverager() {

    fun observable(): Observable<Long> = observe()
}
