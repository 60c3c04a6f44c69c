// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

/** Base of the renderers handed to {@link ExoPlayer#prepare}. Messages are accepted and ignored. */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
