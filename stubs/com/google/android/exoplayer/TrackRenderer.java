// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

/**
 * Base of the renderers handed to {@link ExoPlayer#prepare}. Messages are accepted and ignored; the
 * duration is that of the media the renderer reads, when its source knows it.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    public static final long UNKNOWN_TIME_US = -1;

    protected long getDurationUs() {
        return UNKNOWN_TIME_US;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
