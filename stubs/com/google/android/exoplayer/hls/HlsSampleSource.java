// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;

/** Sample source over an {@link HlsChunkSource}. Holds its arguments; loads nothing; its duration is the playlist's. */
public class HlsSampleSource implements SampleSource {

    /** Receives load events; it has no callbacks here, since nothing is loaded. */
    public interface EventListener {
    }

    public final int bufferSizeContribution;
    public final int eventSourceId;
    private final HlsChunkSource chunkSource;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            Handler eventHandler, EventListener eventListener, int eventSourceId) {
        this.bufferSizeContribution = bufferSizeContribution;
        this.eventSourceId = eventSourceId;
        this.chunkSource = chunkSource;
    }

    @Override
    public long getDurationUs() {
        return chunkSource.playlist instanceof HlsMediaPlaylist
                ? ((HlsMediaPlaylist) chunkSource.playlist).durationUs : SampleSource.super.getDurationUs();
    }
}
