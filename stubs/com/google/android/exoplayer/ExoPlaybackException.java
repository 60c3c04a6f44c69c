// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

/** An error during playback. */
public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
