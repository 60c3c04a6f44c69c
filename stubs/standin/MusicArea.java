// Stand-in for the app's backend (the music area: albums and tracks that an admin makes, their audio files, and the plays the app reports): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The music albums, each an album or a single, with their tracks in play order, and the number of
 * plays reported for each track.
 */
final class MusicArea {

    private final List<Album> albums = new ArrayList<>();
    private final Map<Long, Integer> plays = new HashMap<>();
    private long lastId;

    void routes(Router router) {
        router.get("/api/v1/music_albums", Router.Access.SIGNED, call -> {
            String type = call.query("album_type");
            JsonArray array = new JsonArray();
            for (Album album : albums) {
                if (type == null || album.type.equals(type)) {
                    array.add(json(album, call));
                }
            }
            return list("archive_items", array);
        });
        router.get("/api/v1/music_albums/{id}", Router.Access.SIGNED, call -> {
            JsonObject body = new JsonObject();
            body.add("album", json(album(call.longPath("id")), call));
            return body;
        });
        router.get("/api/v1/music_albums/{music_album_id}/tracks", Router.Access.SIGNED, call -> {
            JsonArray array = new JsonArray();
            for (Track track : album(call.longPath("music_album_id")).tracks) {
                array.add(json(track, call));
            }
            return list("tracks", array);
        });
        // A track's file, which the player streams and the app downloads for offline play.
        router.get("/media/tracks/{file}", Router.Access.OPEN, call -> {
            Track track = track(Long.parseLong(call.path("file").replaceAll("\\.wav$", "")));
            if (track == null) {
                throw new Router.Failure(404, "track", "not_found");
            }
            return Router.Answer.file("audio/wav", audio(track));
        });
        router.post("/api/v1/track_plays", Router.Access.SIGNED, call -> {
            JsonElement events = call.body.get("track_plays");
            if (events == null || !events.isJsonArray()) {
                throw new Router.Failure(422, "track_plays", "blank");
            }
            for (JsonElement event : events.getAsJsonArray()) {
                long trackId = event.getAsJsonObject().get("track_id").getAsLong();
                if (track(trackId) == null) {
                    throw new Router.Failure(422, "track_id", "not_found");
                }
                plays.merge(trackId, 1, Integer::sum);
            }
            return new JsonObject();
        });
    }

    Album album(String name, String type, String releaseDate) {
        Album album = new Album(++lastId, name, type, releaseDate);
        albums.add(album);
        return album;
    }

    Track track(Album album, String name, int durationMillis) {
        Track track = new Track(++lastId, name, durationMillis);
        album.tracks.add(track);
        return track;
    }

    /** The plays reported for the track so far. */
    int plays(long trackId) {
        return plays.getOrDefault(trackId, 0);
    }

    private Album album(long id) {
        for (Album album : albums) {
            if (album.id == id) {
                return album;
            }
        }
        throw new Router.Failure(404, "music_album", "not_found");
    }

    private Track track(long id) {
        for (Album album : albums) {
            for (Track track : album.tracks) {
                if (track.id == id) {
                    return track;
                }
            }
        }
        return null;
    }

    /**
     * A quarter second of 8-bit mono WAV at 8000 Hz: a square wave whose pitch follows the track's
     * id. Every byte is below 0x80, so the text answer carries the bytes unchanged.
     */
    static String audio(Track track) {
        int samples = 2048;
        StringBuilder wav = new StringBuilder("RIFF").append(le(36 + samples)).append("WAVEfmt ")
                .append(le(16)).append("\u0001\u0000\u0001\u0000").append(le(8000)).append(le(8000))
                .append("\u0001\u0000\u0008\u0000data").append(le(samples));
        long half = 4 + track.id % 16;
        for (int i = 0; i < samples; i++) {
            wav.append((i / half) % 2 == 0 ? '0' : 'P');
        }
        return wav.toString();
    }

    /** A 32-bit little-endian number, each of whose bytes must be below 0x80. */
    private static String le(int value) {
        return new String(new char[] {(char) (value & 0xff), (char) (value >> 8 & 0xff), (char) (value >> 16 & 0xff), (char) (value >>> 24)});
    }

    /** The list under the name the Retrofit 2 DTO reads, and under items for the legacy ArchiveItems. */
    private static JsonObject list(String name, JsonArray array) {
        JsonObject body = new JsonObject();
        body.add(name, array);
        body.add("items", array);
        return body;
    }

    /** An album as the app's MusicArchiveItemDto reads it. */
    private static JsonObject json(Album album, Router.Call call) {
        JsonObject meta = new JsonObject();
        meta.addProperty("title", album.name);
        meta.addProperty("internal", false);
        meta.addProperty("release_date", album.releaseDate);
        meta.addProperty("duration", album.tracks.stream().mapToInt(track -> track.durationMillis).sum());
        JsonObject json = new JsonObject();
        json.addProperty("id", album.id);
        json.addProperty("name", album.name);
        json.addProperty("file_type", "folder");
        json.add("file", null);
        json.add("meta", meta);
        json.addProperty("premium_only", false);
        return json;
    }

    /** A track: an audio file whose url streams it. */
    private static JsonObject json(Track track, Router.Call call) {
        JsonObject file = new JsonObject();
        file.addProperty("id", track.id);
        file.add("versions", new JsonObject());
        file.addProperty("url", call.baseUrl() + "/media/tracks/" + track.id + ".wav");
        file.addProperty("duration", track.durationMillis);
        file.add("original_image", null);
        JsonObject meta = new JsonObject();
        meta.addProperty("title", track.name);
        meta.addProperty("internal", false);
        meta.addProperty("duration", track.durationMillis);
        JsonObject json = new JsonObject();
        json.addProperty("id", track.id);
        json.addProperty("name", track.name);
        json.addProperty("file_type", "audio");
        json.add("file", file);
        json.add("meta", meta);
        json.addProperty("premium_only", false);
        return json;
    }

    static final class Album {
        final long id;
        final String name;
        final String type;
        final String releaseDate;
        final List<Track> tracks = new ArrayList<>();

        Album(long id, String name, String type, String releaseDate) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.releaseDate = releaseDate;
        }
    }

    static final class Track {
        final long id;
        final String name;
        final int durationMillis;

        Track(long id, String name, int durationMillis) {
            this.id = id;
            this.name = name;
            this.durationMillis = durationMillis;
        }
    }
}
