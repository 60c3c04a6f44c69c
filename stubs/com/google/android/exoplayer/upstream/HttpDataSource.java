// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

/** HTTP data source: only its exception types are used. */
public interface HttpDataSource {

    /** A failure while talking HTTP. */
    class HttpDataSourceException extends IOException {

        public HttpDataSourceException(String message) {
            super(message);
        }

        public HttpDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }

    /** The server answered with a status code outside 2xx. */
    final class InvalidResponseCodeException extends HttpDataSourceException {

        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
