package uk.co.valroro.disciple.core.repository.music.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One position in an album's track list, as handed to the music player.
 */
class MusicAlbumTrack(
        val album: MusicAlbum,
        val albumTracks: List<MusicAlbum>,
        val trackIndex: Int
) : Parcelable {

    /**
     * The track at trackIndex, the one to play.
     */
    val track: MusicAlbum
        get() = albumTracks[trackIndex]

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        album.writeToParcel(dest, flags)
        dest.writeTypedList(albumTracks)
        dest.writeInt(trackIndex)
    }

    companion object {
        /**
         * The external files folder that downloaded tracks are stored in.
         */
        const val directoryName = "TrackDownloads4"

        @JvmField
        val CREATOR: Parcelable.Creator<MusicAlbumTrack> = object : Parcelable.Creator<MusicAlbumTrack> {
            override fun createFromParcel(source: Parcel): MusicAlbumTrack = MusicAlbumTrack(
                    MusicAlbum.CREATOR.createFromParcel(source),
                    source.createTypedArrayList(MusicAlbum.CREATOR)!!,
                    source.readInt()
            )

            override fun newArray(size: Int): Array<MusicAlbumTrack?> = arrayOfNulls(size)
        }
    }
}
