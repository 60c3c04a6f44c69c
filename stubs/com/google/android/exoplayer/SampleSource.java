// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

/** A source of media samples for renderers. */
public interface SampleSource {

    /** The duration of the media in microseconds, or {@link TrackRenderer#UNKNOWN_TIME_US}. */
    default long getDurationUs() {
        return TrackRenderer.UNKNOWN_TIME_US;
    }
}
