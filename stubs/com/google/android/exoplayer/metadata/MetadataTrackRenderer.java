// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

/** Metadata renderer. Holds its arguments; emits nothing. */
public class MetadataTrackRenderer<T> extends SampleSourceTrackRenderer {

    /** Receives parsed metadata; it has no callbacks here, since nothing is parsed. */
    public interface MetadataRenderer<T> {
    }

    public MetadataTrackRenderer(SampleSource source, MetadataParser<T> metadataParser,
            MetadataRenderer<T> metadataRenderer, Looper metadataRendererLooper) {
        super(source);
    }
}
