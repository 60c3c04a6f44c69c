// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.metadata;

/** Turns raw metadata samples into objects of type T. */
public interface MetadataParser<T> {
}
