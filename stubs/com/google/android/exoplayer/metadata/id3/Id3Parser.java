// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.metadata.id3;

import com.google.android.exoplayer.metadata.MetadataParser;

import java.util.Map;

/** ID3 tag parser; its output would be a map of frame id to value. */
public final class Id3Parser implements MetadataParser<Map<String, Object>> {
}
