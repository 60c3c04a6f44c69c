// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.TrackRenderer;

/** A media playlist: its segments' length, known once the playlist ends (not for a live stream). */
public final class HlsMediaPlaylist extends HlsPlaylist {

    public final boolean live;
    public final long durationUs;

    public HlsMediaPlaylist(String baseUri, boolean live, long durationUs) {
        super(baseUri);
        this.live = live;
        this.durationUs = live ? TrackRenderer.UNKNOWN_TIME_US : durationUs;
    }
}
