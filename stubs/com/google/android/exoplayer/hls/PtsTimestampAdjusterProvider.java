// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

/** Shared by the chunk sources of one stream so that their timestamps line up. */
public final class PtsTimestampAdjusterProvider {
}
