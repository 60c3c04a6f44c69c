// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

/** A source of media samples for renderers. */
public interface SampleSource {
}
