/*
 * MusicAlbum holds an album's id, name, file type, attached file, metadata and premium flag, and
 * derives display values from them: service deep links, image versions, duration, a formatted
 * release date and a local download file. Most derived properties read meta or file on each
 * access. Equality and hashing depend only on id. Parcel writing and CREATOR reading must keep the
 * same field order and presence flags.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.music.model.value.MusicService2
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.model.PostImage

class MusicAlbum(
    override var id: String,
    val name: String?,
    val fileType: String?,
    var file: PostImage?,
    var meta: Metadata2?,
    var premiumOnly: Boolean
) : WithEntityId, Parcelable {
    /**
     * Computed once when the object is built, so later assignments to file or meta do not change
     * it.
     */
    val imageVersions: ImageVersions2? = convertImageVersions()

    fun getDeepLink(musicService: MusicService2): String? {
        // Only Spotify and Apple Music map to a URL; any other service gives null, as does a
        // missing meta.
        return when (musicService) {
            MusicService2.SPOTIFY -> spotifyUrl
            MusicService2.APPLE_MUSIC -> appleMusicUrl
            else -> null
        }
    }

    fun isDownloaded(context: Context): Boolean {
        return getDownloadFile(context).exists()
    }

    // Prefers the file's own non-empty versions, then its original image, then the cover image
    private fun convertImageVersions(): ImageVersions2? {
        // A file whose version list is empty falls through to its original image, then to the
        // cover image.
        file?.let { postImage ->
            postImage.apiImage?.apiVersions
                ?.takeIf { it.versions.isNotEmpty() }
                ?.let { return it }

            postImage.originalImage?.let { return it.apiImage!!.apiVersions!! }
        }

        return coverImage?.let { it.apiImage!!.apiVersions!! }
    }

    val appleMusicUrl: String?
        get() = meta?.appleMusicUrl

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes exactly means a subclass instance never equals a MusicAlbum, keeping
        // equals symmetric.
        if (other?.javaClass != javaClass) return false

        other as MusicAlbum

        if (id != other.id) return false

        return true
    }

    val archiveItemType: ArchiveItemType
        get() = ArchiveItemType.fromValue(fileType)

    val copyright: String?
        get() = meta?.copyright

    val coverImage: PostImage?
        get() = meta?.let {
            // The fallback image is used only when the cover image is null; with no meta the
            // result is null.
            it.coverImage ?: it.fallbackImage
        }

    val downloadFileName: String
        get() = id

    fun getDownloadFile(context: Context): File {
        // The file is named by the album id inside the app's external directory that
        // MusicAlbumTrack uses, so isDownloaded just checks this path.
        return File(
            context.getExternalFilesDir(MusicAlbumTrack.directoryName), downloadFileName
        )
    }

    val duration: Int
        get() = meta?.duration?.takeIf { it != null }?.let { it / 1000 } ?: file?.duration ?: 0


    val fileUrl: String?
        get() = file?.url

    val releaseDate: String?
        get() = meta?.releaseDate

    val releaseDateFormatted: String
        get() {
            var date = releaseDate

            if (date != null) {
                // Turns a year-month-day string into a short month name and year in the default
                // locale.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val parsed = inputFormat.parse(date)
                    val outputFormat = SimpleDateFormat("MMM yyyy")
                    date = outputFormat.format(parsed)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }

            // An empty string is returned when there is no release date.
            return date ?: ""
        }

    val spotifyUrl: String?
        get() = meta?.spotifyUrl

    fun hasDeeplinks(): Boolean {
        return spotifyUrl != null || appleMusicUrl != null
    }

    val isSubscriberOnly: Boolean
        get() = premiumOnly

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(fileType)
        // A presence flag is written before each nullable object so CREATOR knows whether to read
        // it.
        dest.writeInt(if (file != null) 1 else 0)
        file?.writeToParcel(dest, 0)
        dest.writeInt(if (meta != null) 1 else 0)
        meta?.writeToParcel(dest, 0)
        dest.writeInt(if (premiumOnly) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicAlbum> = object : Parcelable.Creator<MusicAlbum> {
            // Reads fields in exactly the order writeToParcel wrote them; the id must have been
            // written as non-null.
            override fun createFromParcel(source: Parcel) = MusicAlbum(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0)
                        PostImage.CREATOR.createFromParcel(source)
                    else
                        null,
                    if (source.readInt() != 0)
                        Metadata2.CREATOR.createFromParcel(source)
                    else
                        null,
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<MusicAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }

}
