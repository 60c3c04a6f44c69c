// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.text;

/** Receives subtitles and captions; it has no callbacks here, since nothing is decoded. */
public interface TextRenderer {
}
