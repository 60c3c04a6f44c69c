package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable

/**
 * One size of an image: where to load it and its thumbnail from, its type and its pixel size.
 */
class ImageVersion2(
        val baseUrl: String,
        val thumbnailUrl: String,
        val extension: String,
        val mimeType: String,
        val width: Int,
        val height: Int
) : Parcelable {

    /**
     * The image loads from its base URL.
     */
    val url: String
        get() = baseUrl

    fun url(): String = baseUrl

    /**
     * Width over height; 1 when the height is unknown.
     */
    val aspectRatio: Float
        get() = if (height == 0) 1f else width.toFloat() / height

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baseUrl)
        dest.writeString(thumbnailUrl)
        dest.writeString(extension)
        dest.writeString(mimeType)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageVersion2> {
            override fun createFromParcel(source: Parcel): ImageVersion2 {
                return ImageVersion2(
                        source.readString() ?: "",
                        source.readString() ?: "",
                        source.readString() ?: "",
                        source.readString() ?: "",
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ImageVersion2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
