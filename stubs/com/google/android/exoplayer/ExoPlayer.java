// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player interface of ExoPlayer r1. The instance made by {@link Factory} decodes nothing and
 * plays by the clock: prepare reports STATE_PREPARING, STATE_BUFFERING and STATE_READY; while ready
 * and told to play, the position runs, and at the renderers' duration (when their source knows it)
 * STATE_ENDED follows. Every {@link Listener} hears this on the thread that created the player.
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
            return new ClockPlayer();
        }

        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ClockPlayer();
        }
    }
}

/** The player behind {@link Factory}: keeps its state and position by the clock, renders nothing. */
final class ClockPlayer implements ExoPlayer {

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private final Runnable end = this::end;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long durationMs = UNKNOWN_TIME;
    /** The clock time at which the position last started running, or -1 while it stands. */
    private long runningSince = -1;
    private boolean released;

    ClockPlayer() {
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
        stopClock();
        handler.removeCallbacksAndMessages(null);
        positionMs = 0;
        long durationUs = TrackRenderer.UNKNOWN_TIME_US;
        for (TrackRenderer renderer : renderers) {
            durationUs = Math.max(durationUs, renderer.getDurationUs());
        }
        durationMs = durationUs == TrackRenderer.UNKNOWN_TIME_US ? UNKNOWN_TIME : durationUs / 1000;
        setState(STATE_PREPARING);
        handler.post(() -> {
            setState(STATE_BUFFERING);
            handler.post(() -> {
                setState(STATE_READY);
                startClock();
            });
        });
    }

    private void setState(int newState) {
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void startClock() {
        if (state != STATE_READY || !playWhenReady || runningSince >= 0) return;
        runningSince = SystemClock.uptimeMillis();
        if (durationMs != UNKNOWN_TIME) {
            handler.postDelayed(end, Math.max(0, durationMs - positionMs));
        }
    }

    private void stopClock() {
        if (runningSince < 0) return;
        positionMs += SystemClock.uptimeMillis() - runningSince;
        runningSince = -1;
        handler.removeCallbacks(end);
    }

    private void end() {
        stopClock();
        positionMs = durationMs;
        setState(STATE_ENDED);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (playWhenReady) startClock(); else stopClock();
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** A seek after the end makes the player ready again. */
    @Override
    public void seekTo(long positionMs) {
        stopClock();
        this.positionMs = Math.max(0, durationMs == UNKNOWN_TIME ? positionMs : Math.min(positionMs, durationMs));
        if (state == STATE_ENDED) setState(STATE_READY);
        startClock();
    }

    @Override
    public void stop() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stopClock();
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
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs + (runningSince >= 0 ? SystemClock.uptimeMillis() - runningSince : 0);
    }

    @Override
    public long getBufferedPosition() {
        return durationMs;
    }

    @Override
    public int getBufferedPercentage() {
        return durationMs == UNKNOWN_TIME ? 0 : 100;
    }
}
