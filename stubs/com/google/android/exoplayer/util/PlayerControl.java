// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.util;

import android.widget.MediaController.MediaPlayerControl;

import com.google.android.exoplayer.ExoPlayer;

/** Lets an android.widget.MediaController drive an {@link ExoPlayer}. */
public class PlayerControl implements MediaPlayerControl {

    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public void start() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public int getDuration() {
        long duration = exoPlayer.getDuration();
        return duration == ExoPlayer.UNKNOWN_TIME ? 0 : (int) duration;
    }

    @Override
    public int getCurrentPosition() {
        long position = exoPlayer.getCurrentPosition();
        return position == ExoPlayer.UNKNOWN_TIME ? 0 : (int) position;
    }

    @Override
    public void seekTo(int timeMillis) {
        // Passes the time on unclamped, unlike ExoPlayer, which clamps it to 0..duration, or seeks
        // to 0 when the duration is unknown.
        exoPlayer.seekTo(timeMillis);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0; ExoPlayer's PlayerControl throws UnsupportedOperationException.
        return 0;
    }
}
