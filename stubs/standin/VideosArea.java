// Stand-in for the app's backend (the videos area: the videos an admin uploads and the ads that play before them): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The videos by id, each streamed from its own url, which a request for the video answers with a
 * redirect to; a video may have an ad to play before it.
 */
final class VideosArea {

    private final Map<Long, Long> adOfVideo = new LinkedHashMap<>();
    private long lastAdId;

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
