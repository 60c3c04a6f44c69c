// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;
import java.io.InputStream;

/** Parses HLS playlists; here it reports that HLS is not available. */
public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        throw new ParserException("HLS playlists are not available in this build");
    }
}
