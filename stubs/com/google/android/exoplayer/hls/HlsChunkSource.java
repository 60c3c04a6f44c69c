// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/** Chooses HLS chunks to load. Holds its arguments; loads nothing. */
public class HlsChunkSource {

    public final boolean isMaster;
    public final HlsPlaylist playlist;

    public HlsChunkSource(boolean isMaster, DefaultUriDataSource dataSource, HlsPlaylist playlist,
            DefaultHlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
            PtsTimestampAdjusterProvider timestampAdjusterProvider) {
        this.isMaster = isMaster;
        this.playlist = playlist;
    }
}
