/*
 * Pairs an image id with its set of sized versions and makes it Parcelable, writing the id then
 * the versions and reading them back in that same order.
 */
package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

class ImageFromApi(override val id: String, val versions: ImageVersions2) : WithEntityId, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(versions, flags)
    }

    class ParcelCreator constructor() : Parcelable.Creator<ImageFromApi> {
        /**
         * Fields must be read in the order writeToParcel wrote them; versions is loaded with this
         * class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): ImageFromApi {
            return ImageFromApi(
                parcel.readString(),
                parcel.readParcelable(ImageFromApi::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<out ImageFromApi?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()
    }
}
