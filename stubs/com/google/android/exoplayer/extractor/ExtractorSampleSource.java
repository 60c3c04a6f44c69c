// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/** Sample source that would extract samples from a media file. Holds its arguments; loads nothing. */
public final class ExtractorSampleSource implements SampleSource {

    /** Receives load errors; it has no callbacks here, since nothing is loaded. */
    public interface EventListener {
    }

    public final Uri uri;
    public final int requestedBufferSize;
    public final int eventSourceId;

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
            int requestedBufferSize, Handler eventHandler, EventListener eventListener, int eventSourceId) {
        this.uri = uri;
        this.requestedBufferSize = requestedBufferSize;
        this.eventSourceId = eventSourceId;
    }
}
