// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

/** Video renderer. Holds its arguments; renders nothing. */
public class MediaCodecVideoTrackRenderer extends SampleSourceTrackRenderer {

    /** Message type whose payload is the {@link android.view.Surface} to draw on. */
    public static final int MSG_SET_SURFACE = 1;

    /** Receives video events; it has no callbacks here, since nothing is decoded. */
    public interface EventListener {
    }

    public final int videoScalingMode;
    public final long allowedJoiningTimeMs;
    public final int maxDroppedFrameCountToNotify;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        super(source);
        this.videoScalingMode = videoScalingMode;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.maxDroppedFrameCountToNotify = maxDroppedFrameCountToNotify;
    }
}
