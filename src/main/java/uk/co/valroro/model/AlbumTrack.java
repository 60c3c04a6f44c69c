/*
 * Points at one track within an album's track list and lets it be passed between Android
 * components as a Parcelable, played, and walked forward as a playlist. In both constructors the
 * track is derived from albumTracks at trackIndex rather than stored on its own. Iteration and
 * toPlaylist produce a new AlbumTrack for this position and each later one, all sharing the same
 * list. play chooses between a downloaded file and the remote URL.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.valroro.logging.Logger;

public class AlbumTrack implements Parcelable, WithId, Iterable<AlbumTrack> {

    public final ArchiveItem album;
    public final ArchiveItem track;
    public final int trackIndex;
    public static final String TRACK_DOWNLOADS = "TrackDownloads4";
    /**
     * Starts as an empty list so the Parcel constructor can fill it; the public constructor
     * replaces it with the caller's list, which is held by reference.
     */
    public List<ArchiveItem> albumTracks = new ArrayList<>();
    public String alternativeImageUrl;
    public boolean alternativeInfo;

    public AlbumTrack(ArchiveItem album, List<ArchiveItem> albumTracks, int trackIndex) {
        this.album = album;
        this.albumTracks = albumTracks;
        this.trackIndex = trackIndex;
        // trackIndex must lie within the list, otherwise get throws.
        this.track = albumTracks.get(trackIndex);
    }

    private AlbumTrack(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: album, index, track
        // list, image URL, flag.
        album = in.readParcelable(ArchiveItem.class.getClassLoader());
        trackIndex = in.readInt();
        in.readTypedList(albumTracks, ArchiveItem.CREATOR);
        track = albumTracks.get(trackIndex);
        alternativeImageUrl = in.readString();
        // The flag travels as a byte: 1 for true, 0 for false.
        alternativeInfo = (in.readByte() != 0);
    }

    public static final Creator<AlbumTrack> CREATOR = new Creator<AlbumTrack>() {
        @Override
        public AlbumTrack createFromParcel(Parcel in) {
            return new AlbumTrack(in);
        }

        @Override
        public AlbumTrack[] newArray(int size) {
            return new AlbumTrack[size];
        }
    };

    @Override
    public long getId() {
        // Returns 0 when there is no track.
        return track == null ? 0 : track.getId();
    }

    @Override
    public String toString() {
        return "AlbumTrack{" +
                "item=" + album +
                ", track=" + track +
                ", trackIndex=" + trackIndex +
                '}';
    }

    public boolean isDownloaded(Context context) {
        return track.isDownloaded(context);
    }

    public File getDownloadedFile(Context context) {
        return track.getDownloadFile(context);
    }

    public void play(Context context, MediaPlayer player) throws IOException {
        if (isDownloaded(context)) {
            Logger.log("Playing Downloaded");
            // A downloaded file is handed over as a descriptor, and the stream is closed once
            // setDataSource returns, even if it throws.
            FileInputStream stream = new FileInputStream(getDownloadedFile(context));
            try {
                player.setDataSource(stream.getFD());
            } finally {
                stream.close();
            }
        }
        else {
            Logger.log("Playing Remote");
            player.setDataSource(getFileUrl());
        }
    }

    /**
     * Collects this track and every later one: with 5 tracks and trackIndex 2, the playlist holds
     * the tracks at 2, 3 and 4.
     */
    public List<AlbumTrack> toPlaylist() {
        List<AlbumTrack> playlist = new ArrayList<>();
        for (AlbumTrack t : this) {
            playlist.add(t);
        }
        return playlist;
    }

    public String getName() {
        return track == null ? null : track.getName();
    }

    public ArchiveItem getAlbum() {
        return album;
    }

    public ArchiveItem getTrack() {
        return track;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(album, 0);
        dest.writeInt(trackIndex);
        dest.writeTypedList(albumTracks);
        dest.writeString(alternativeImageUrl);
        dest.writeByte((byte) (alternativeInfo ? 1 : 0));
    }

    @Override
    public Iterator<AlbumTrack> iterator() {
        return new Iterator<AlbumTrack>() {

            // Iteration begins at this track, not at the start of the album.
            public int iteratorIndex = trackIndex;

            @Override
            public boolean hasNext() {
                return iteratorIndex < albumTracks.size();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public AlbumTrack next() {
                // Each element is a new AlbumTrack on the shared list; alternativeImageUrl and
                // alternativeInfo are not carried over, so they start as null and false.
                AlbumTrack next = new AlbumTrack(album, albumTracks, iteratorIndex);
                iteratorIndex++;
                return next;
            }
        };
    }

    public String getFileUrl() {
        return track.getFileUrl();
    }
}
