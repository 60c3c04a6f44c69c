package app.player.source;

/**
 * Told what a {@link Player} does: its state changes (the ExoPlayer STATE_* values), its errors,
 * and the size of the video once known.
 */
public interface PlayerListener {
    void onStateChanged(boolean playWhenReady, int playbackState);

    void onError(Exception e);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
