// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

/** Shares one allocator between sample sources. */
public final class DefaultLoadControl {

    public final DefaultAllocator allocator;

    public DefaultLoadControl(DefaultAllocator allocator) {
        this.allocator = allocator;
    }
}
