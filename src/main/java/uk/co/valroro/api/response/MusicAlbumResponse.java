/*
 * Gson fills the album from music_album and the tracks from tracks, each track being an
 * ArchiveItem like the album itself.
 */
package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.model.ArchiveItem;

/**
 * A music album with its tracks, in play order.
 */
public class MusicAlbumResponse {

    @SerializedName("music_album")
    public ArchiveItem musicAlbum;

    /**
     * A body without the tracks key leaves this empty list in place rather than null.
     */
    @SerializedName("tracks")
    public List<ArchiveItem> tracks = new ArrayList<>();

    public ArchiveItem getMusicAlbum() {
        return musicAlbum;
    }

    public List<ArchiveItem> getTracks() {
        return tracks;
    }
}
