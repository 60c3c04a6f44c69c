// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.audio;

import android.content.Context;

/**
 * Reports audio output changes. The capabilities here never change, so the listener is never
 * called; register returns the current capabilities.
 */
public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public AudioCapabilities register() {
        return AudioCapabilities.getCapabilities(context);
    }

    public void unregister() {
    }
}
