// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

/** Holder of the {@link Parser} type used by manifest loading. */
public final class UriLoadable {

    private UriLoadable() {
    }

    /** Turns a loaded stream into an object. */
    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }
}
