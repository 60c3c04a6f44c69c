// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import android.content.Context;

/** Picks which HLS renditions to load: video variants, audio, or subtitles. */
public final class DefaultHlsTrackSelector {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_SUBTITLE = 2;

    private final int type;

    private DefaultHlsTrackSelector(int type) {
        this.type = type;
    }

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector(TYPE_DEFAULT);
    }

    public static DefaultHlsTrackSelector newAudioInstance() {
        return new DefaultHlsTrackSelector(TYPE_AUDIO);
    }

    public static DefaultHlsTrackSelector newSubtitleInstance() {
        return new DefaultHlsTrackSelector(TYPE_SUBTITLE);
    }
}
