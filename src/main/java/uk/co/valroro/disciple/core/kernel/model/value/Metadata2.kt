package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.model.PostImage

/**
 * The descriptive data of an archive entry. A link has its url and title, and isInternal tells
 * whether it opens inside the app; a music album or track has its cover, release date, copyright
 * and store links. duration is in milliseconds.
 */
class Metadata2(
        val title: String?,
        val description: String?,
        val url: String?,
        val isInternal: Boolean,
        val image: PostImage?,
        val coverImage: PostImage?,
        val fallbackImage: PostImage?,
        val duration: Int?,
        val releaseDate: String?,
        val copyright: String?,
        val spotifyUrl: String?,
        val appleMusicUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeInt(if (isInternal) 1 else 0)
        dest.writeParcelable(image, flags)
        dest.writeParcelable(coverImage, flags)
        dest.writeParcelable(fallbackImage, flags)
        dest.writeValue(duration)
        dest.writeString(releaseDate)
        dest.writeString(copyright)
        dest.writeString(spotifyUrl)
        dest.writeString(appleMusicUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Metadata2> {
            override fun createFromParcel(source: Parcel): Metadata2 {
                return Metadata2(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt() == 1,
                        source.readParcelable(PostImage::class.java.classLoader),
                        source.readParcelable(PostImage::class.java.classLoader),
                        source.readParcelable(PostImage::class.java.classLoader),
                        source.readValue(Int::class.java.classLoader) as Int?,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<Metadata2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
