// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

/** A bandwidth meter that never has an estimate, since nothing is transferred. */
public final class DefaultBandwidthMeter implements BandwidthMeter {

    /** Receives bandwidth samples; it has no callbacks here, since nothing is measured. */
    public interface EventListener {
    }

    public DefaultBandwidthMeter() {
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
