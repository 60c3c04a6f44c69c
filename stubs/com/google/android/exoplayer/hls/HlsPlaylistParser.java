// Stand-in for ExoPlayer r1 (com.google.android.exoplayer): no decoding or playback; written for this project.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses HLS playlists: a master playlist into its variant urls and its audio and subtitle
 * renditions, a media playlist into the length of its segments.
 */
public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().equals("#EXTM3U")) {
            throw new ParserException("Not an HLS playlist: " + connectionUrl);
        }
        List<String> variants = new ArrayList<>();
        List<String> audios = new ArrayList<>();
        List<String> subtitles = new ArrayList<>();
        boolean master = false;
        boolean ended = false;
        long durationUs = 0;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            try {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    master = true;
                    // Keeps only the raw next line (null at end of input), unlike ExoPlayer, which
                    // parses the tag's BANDWIDTH, CODECS and RESOLUTION into a Variant.
                    variants.add(reader.readLine());
                } else if (line.startsWith("#EXT-X-MEDIA") && line.contains("TYPE=AUDIO")) {
                    audios.add(line);
                } else if (line.startsWith("#EXT-X-MEDIA") && line.contains("TYPE=SUBTITLES")) {
                    subtitles.add(line);
                } else if (line.startsWith("#EXTINF:")) {
                    String seconds = line.substring("#EXTINF:".length()).split(",", 2)[0];
                    // Only the summed length is kept here; ExoPlayer keeps each segment.
                    durationUs += (long) (Double.parseDouble(seconds) * 1_000_000);
                } else if (line.equals("#EXT-X-ENDLIST")) {
                    ended = true;
                }
            } catch (NumberFormatException e) {
                throw new ParserException(e);
            }
        }
        return master ? new HlsMasterPlaylist(connectionUrl, variants, audios, subtitles)
                : new HlsMediaPlaylist(connectionUrl, !ended, durationUs);
    }
}
