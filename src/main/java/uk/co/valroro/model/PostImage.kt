package uk.co.valroro.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2

/**
 * An image attached to a post or an archive file, with all its renditions. An archive file may
 * also carry its media duration, a direct url and the original image it was cut from.
 */
class PostImage(
        val id: String?,
        val versions: ImageVersions,
        val url: String? = null,
        val duration: Int? = null,
        val originalImage: PostImage? = null
) : Parcelable {

    /**
     * The image as the API sent it; a PostImage is its own API image.
     */
    val apiImage: PostImage
        get() = this

    val apiVersions: ImageVersions2?
        get() = versions.toCore()

    /**
     * The rendition that fits the height the image takes at full display width.
     */
    fun getPreferredVersion(context: Context) = versions.getPreferredVersion(context)

    fun toCore(): ImageFromApi = ImageFromApi(id ?: "", versions.toCore())

    val imageFromApi: ImageFromApi
        get() = toCore()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(versions, flags)
        dest.writeString(url)
        dest.writeValue(duration)
        dest.writeInt(if (originalImage != null) 1 else 0)
        originalImage?.writeToParcel(dest, flags)
    }

    companion object {
        fun fromCore(image: ImageFromApi): PostImage = PostImage(image.id, ImageVersions.fromCore(image.versions))

        @JvmField
        val CREATOR: Parcelable.Creator<PostImage> = object : Parcelable.Creator<PostImage> {
            // Reads follow writeToParcel: id, versions, url, duration, a 0/1 flag then the original.
            override fun createFromParcel(source: Parcel): PostImage = PostImage(
                    source.readString(),
                    source.readParcelable(ImageVersions::class.java.classLoader)!!,
                    source.readString(),
                    source.readValue(Int::class.java.classLoader) as Int?,
                    if (source.readInt() != 0) createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<PostImage?> = arrayOfNulls(size)
        }
    }
}
