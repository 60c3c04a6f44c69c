// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

/**
 * Loads a manifest. Nothing is fetched here: {@link #singleLoad} reports an IOException saying
 * streaming is not available, on the looper given.
 */
public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    public final String manifestUri;

    public ManifestFetcher(String manifestUri, DefaultUriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUri;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        new Handler(callbackLooper).post(new Runnable() {
            @Override
            public void run() {
                callback.onSingleManifestError(
                        new IOException("Streaming " + manifestUri + " is not available in this build"));
            }
        });
    }
}
