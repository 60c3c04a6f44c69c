// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a manifest: {@link #singleLoad} reads the url on a thread of its own, parses it and reports
 * the manifest or the error (an HTTP status other than 200 as InvalidResponseCodeException, as the
 * HTTP data source does) on the looper given.
 */
public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    public final String manifestUri;
    private final DefaultUriDataSource uriDataSource;
    private final UriLoadable.Parser<T> parser;

    public ManifestFetcher(String manifestUri, DefaultUriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.uriDataSource = uriDataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(manifestUri).openConnection();
                connection.setRequestProperty("User-Agent", uriDataSource.userAgent);
                int responseCode;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    throw new HttpDataSource.HttpDataSourceException("Unable to connect to " + manifestUri, e);
                }
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new HttpDataSource.InvalidResponseCodeException(responseCode);
                }
                T manifest;
                try (InputStream in = connection.getInputStream()) {
                    manifest = parser.parse(manifestUri, in);
                }
                handler.post(() -> callback.onSingleManifest(manifest));
            } catch (IOException e) {
                handler.post(() -> callback.onSingleManifestError(e));
            }
        }, "ManifestFetcher").start();
    }
}
