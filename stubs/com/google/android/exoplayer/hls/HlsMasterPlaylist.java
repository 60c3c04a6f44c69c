// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

/** A master playlist: the variant streams and the separate audio and subtitle renditions. */
public final class HlsMasterPlaylist extends HlsPlaylist {

    public final List<?> variants;
    public final List<?> audios;
    public final List<?> subtitles;

    public HlsMasterPlaylist(String baseUri, List<?> variants, List<?> audios, List<?> subtitles) {
        super(baseUri);
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
    }
}
