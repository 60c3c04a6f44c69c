package uk.co.valroro.giphy

import android.os.Parcel
import android.os.Parcelable

/**
 * A GIF picked from Giphy: its Giphy id, which a post or comment sends, and its full-size
 * rendition, which the app shows. It travels between screens in an Intent.
 */
class GifSet(val id: String, val hiRes: Rendition) : Parcelable {

    /**
     * One rendition of a GIF, by its address.
     */
    class Rendition(val url: String)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(hiRes.url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GifSet> {
        override fun createFromParcel(source: Parcel): GifSet =
                GifSet(source.readString().orEmpty(), Rendition(source.readString().orEmpty()))

        override fun newArray(size: Int): Array<GifSet?> = arrayOfNulls(size)
    }
}
