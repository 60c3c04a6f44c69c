// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.audio;

import android.content.Context;
import android.media.AudioFormat;

import java.util.Arrays;

/** What audio output can take. Here always plain 16-bit PCM on two channels. */
public final class AudioCapabilities {

    static final AudioCapabilities DEFAULT =
            new AudioCapabilities(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 2);

    private final int[] supportedEncodings;
    private final int maxChannelCount;

    AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        this.supportedEncodings = supportedEncodings.clone();
        this.maxChannelCount = maxChannelCount;
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioCapabilities)) return false;
        AudioCapabilities that = (AudioCapabilities) other;
        return maxChannelCount == that.maxChannelCount
                && Arrays.equals(supportedEncodings, that.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
    }
}
