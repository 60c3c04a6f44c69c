// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.upstream;

/** Estimates the available bandwidth. */
public interface BandwidthMeter {

    long NO_ESTIMATE = -1;

    /** @return bits per second, or {@link #NO_ESTIMATE} */
    default long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
