// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;

/** Audio renderer. Holds its arguments; plays nothing. */
public class MediaCodecAudioTrackRenderer extends SampleSourceTrackRenderer {

    /** Message type whose payload is a Float volume. */
    public static final int MSG_SET_VOLUME = 1;

    /** Receives audio events; it has no callbacks here, since nothing is decoded. */
    public interface EventListener {
    }

    public final int streamType;

    /**
     * @param drmSessionManager always null in this app (no DRM); typed loosely here
     */
    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
            Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
        this(new SampleSource[] {source}, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys,
                eventHandler, eventListener, audioCapabilities, streamType);
    }

    public MediaCodecAudioTrackRenderer(SampleSource[] sources, MediaCodecSelector mediaCodecSelector,
            Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
        super(sources);
        this.streamType = streamType;
    }
}
