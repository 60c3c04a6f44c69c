// Stand-in for the app's backend (the live streams area: the streams that artists open and close): written for this project.
package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live streams of the artists: a user who may stream opens one (standby), gets the address
 * to publish it to, and reports its figures when it ends. Only the stream's artist may update it.
 * While the control channel's last message says a stream is live, its HLS playlist is served at
 * the configuration's HD address, a live one (no end) of its last six ten-second segments.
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
    PubNubArea pubnub;
    ConfigurationArea configuration;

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
        router.get("/live/{id}/index.m3u8", Router.Access.OPEN, call -> livePlaylist(call.path("id")));
    }

    /** The live playlist of the stream, while the last control message says it is live (or paused). */
    private Router.Answer livePlaylist(String id) {
        PubNubArea.Message control = pubnub.last(configuration.pubnubChannels.get("control"));
        JsonObject state = control != null && control.payload.isJsonObject() ? control.payload.getAsJsonObject() : new JsonObject();
        String announced = state.has("stream_id") && !state.get("stream_id").isJsonNull() ? state.get("stream_id").getAsString() : null;
        String name = state.has("state") ? state.get("state").getAsString() : "";
        if (!id.equals(announced) || !(name.equals("live") || name.equals("on") || name.equals("paused"))) {
            throw new Router.Failure(404, "stream", "not_live");
        }
        long sequence = Math.max(0, (System.currentTimeMillis() - control.timetoken / 10_000) / 10_000 - 5);
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:")
                .append(sequence).append('\n');
        for (long segment = sequence; segment < sequence + 6; segment++) {
            playlist.append("#EXTINF:10.0,\n").append(id).append('-').append(segment).append(".ts\n");
        }
        return Router.Answer.file("application/vnd.apple.mpegurl", playlist.toString());
    }

    /** The streams opened so far, by id. */
    Map<String, Stream> streams() {
        return streams;
    }
}
