// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.upstream;

import android.content.Context;

/** Reads file, asset and http(s) URIs. Holds its arguments; reads nothing. */
public final class DefaultUriDataSource {

    public final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this(context, null, userAgent);
    }

    public DefaultUriDataSource(Context context, BandwidthMeter listener, String userAgent) {
        this.userAgent = userAgent;
    }
}
