// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player interface of ExoPlayer r1. The instance made by {@link Factory} plays nothing: prepare
 * reports STATE_PREPARING, then an {@link ExoPlaybackException} saying playback is not available,
 * then STATE_IDLE, to every {@link Listener}, on the thread that created the player.
 */
public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    long UNKNOWN_TIME = -1;

    /** Something that can receive messages through {@link #sendMessage}. */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    int getPlaybackState();

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getBufferedPercentage();

    final class Factory {

        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new NotAvailablePlayer();
        }

        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new NotAvailablePlayer();
        }
    }
}

/** The player behind {@link Factory}: keeps state, plays nothing. */
final class NotAvailablePlayer implements ExoPlayer {

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private boolean released;

    NotAvailablePlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (released) return;
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                ExoPlaybackException error =
                        new ExoPlaybackException("ExoPlayer r1 playback is not available in this build");
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
                setState(STATE_IDLE);
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    @Override
    public void stop() {
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        released = true;
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        blockingSendMessage(target, messageType, message);
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    @Override
    public long getDuration() {
        return UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public long getBufferedPosition() {
        return UNKNOWN_TIME;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }
}
