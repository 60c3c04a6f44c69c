// Stand-in for the app's backend (the live streams area: the streams that artists open and close): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live streams of the artists: a user who may stream opens one (standby), gets the address
 * to publish it to, and reports its figures when it ends. Only the stream's artist may update it.
 */
final class LiveStreamsArea {

    static final class Stream {
        final String id;
        final Users.User artist;
        final boolean notify;
        boolean postStream;
        Integer maxViewers;
        Integer duration;

        Stream(String id, Users.User artist, boolean notify, boolean postStream) {
            this.id = id;
            this.artist = artist;
            this.notify = notify;
            this.postStream = postStream;
        }
    }

    private final Map<String, Stream> streams = new LinkedHashMap<>();
    private long nextId = 1;

    void routes(Router router) {
        router.post("/api/v1/livestreams", Router.Access.SIGNED, call -> {
            if (!call.user().canStream) {
                throw new Router.Failure(422, "user", "cannot_stream");
            }
            String id = String.valueOf(nextId++);
            streams.put(id, new Stream(id, call.user(), Boolean.TRUE.equals(call.bool("notify")),
                    Boolean.TRUE.equals(call.bool("post_stream"))));
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("publishing_url", "rtmp://" + call.baseUrl().replaceFirst("^http://", "") + "/live/" + id);
            return json;
        });
        router.put("/api/v1/livestreams/{id}", Router.Access.SIGNED, call -> {
            Stream stream = streams.get(call.path("id"));
            if (stream == null || stream.artist != call.user()) {
                throw new Router.Failure(404, "livestream", "not_found");
            }
            stream.maxViewers = call.integer("max_viewers");
            stream.duration = call.integer("duration");
            stream.postStream = Boolean.TRUE.equals(call.bool("post_stream"));
            return new JsonObject();
        });
    }

    /** The streams opened so far, by id. */
    Map<String, Stream> streams() {
        return streams;
    }
}
