// Stand-in for the app's backend (the videos area: the videos an admin uploads and the ads that play before them): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The videos by id, each streamed from its own url, which a request for the video answers with a
 * redirect to; a video may have an ad to play before it. A stream is an HLS playlist of the
 * video's segments, three minutes of them for a video, fifteen seconds for an ad.
 */
final class VideosArea {

    private final Map<Long, Long> adOfVideo = new LinkedHashMap<>();
    private long lastAdId;
    private static final double VIDEO_SECONDS = 180;
    private static final double AD_SECONDS = 15;

    void routes(Router router) {
        router.get("/api/v1/videos/{id}", Router.Access.SIGNED, call -> {
            long id = video(call);
            return Router.Answer.redirect(call.baseUrl() + "/media/videos/" + id + ".m3u8");
        });
        router.get("/api/v1/videos/{id}/ad", Router.Access.SIGNED, call -> {
            Long adId = adOfVideo.get(video(call));
            JsonObject body = new JsonObject();
            if (adId == null) {
                body.add("video_ad", null);
            } else {
                JsonObject ad = new JsonObject();
                ad.addProperty("id", adId);
                ad.addProperty("presigned_playlist_url", call.baseUrl() + "/media/ads/" + adId + ".m3u8");
                body.add("video_ad", ad);
            }
            return body;
        });
        router.get("/media/videos/{file}", Router.Access.OPEN,
                call -> playlist(video(call, adOfVideo.keySet()), VIDEO_SECONDS));
        router.get("/media/ads/{file}", Router.Access.OPEN,
                call -> playlist(video(call, adOfVideo.values()), AD_SECONDS));
    }

    /** The stream of the video named by the path's {id}.m3u8, if it is one of the ids given. */
    private static long video(Router.Call call, java.util.Collection<Long> ids) {
        String file = call.path("file");
        try {
            long id = Long.parseLong(file.substring(0, file.length() - ".m3u8".length()));
            if (file.endsWith(".m3u8") && ids.contains(id)) {
                return id;
            }
        } catch (RuntimeException e) {
            // not a stream name
        }
        throw new Router.Failure(404, "stream", "not_found");
    }

    /** A media playlist of ten-second segments (the last one shorter) that ends. */
    static Router.Answer playlist(long id, double seconds) {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        for (int segment = 0; segment * 10 < seconds; segment++) {
            playlist.append("#EXTINF:").append(Math.min(10, seconds - segment * 10)).append(",\n")
                    .append(id).append('-').append(segment).append(".ts\n");
        }
        return Router.Answer.file("application/vnd.apple.mpegurl", playlist.append("#EXT-X-ENDLIST\n").toString());
    }

    /** A video with the id (an archive item's or a post's), with an ad before it or not. */
    void add(long id, boolean withAd) {
        adOfVideo.put(id, withAd ? ++lastAdId : null);
    }

    private long video(Router.Call call) {
        long id = call.longPath("id");
        if (!adOfVideo.containsKey(id)) {
            throw new Router.Failure(404, "video", "not_found");
        }
        return id;
    }
}
