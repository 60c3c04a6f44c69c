// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

/** A renderer that reads from one or more {@link SampleSource}s. */
public abstract class SampleSourceTrackRenderer extends TrackRenderer {

    protected final SampleSource[] sources;

    protected SampleSourceTrackRenderer(SampleSource... sources) {
        this.sources = sources;
    }

    /** The longest duration that one of the sources knows. */
    @Override
    protected long getDurationUs() {
        long durationUs = UNKNOWN_TIME_US;
        for (SampleSource source : sources) {
            durationUs = Math.max(durationUs, source.getDurationUs());
        }
        return durationUs;
    }
}
