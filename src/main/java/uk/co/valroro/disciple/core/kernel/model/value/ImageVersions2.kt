/*
 * Holds an image's sized versions keyed by label and offers them either as that map or as a list
 * sorted by ascending height. The sorted list is built lazily and cached until setVersions
 * replaces the map contents. Parceling writes the entry count followed by key and version pairs,
 * and the Parcel constructor reads that format back through setVersions.
 */
package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import java.util.Collections

class ImageVersions2 : Parcelable {
    /**
     * Gson's LinkedTreeMap keeps insertion order; every constructor assigns it before anything
     * reads it.
     */
    private lateinit var _versions: MutableMap<String, ImageVersion2>

    @Transient
    private var _imageVersionList: MutableList<ImageVersion2>? = null
    /**
     * Returns the live map; setVersions is the path that also resets the cached sorted list.
     */
    val versions: MutableMap<String, ImageVersion2> get() = _versions

    constructor() {
        _versions = LinkedTreeMap()
    }

    constructor(input: Parcel) {
        _versions = LinkedTreeMap()
        setVersions(readMapFromParcel(input))
    }

    constructor(input: Map<String, ImageVersion2>) {
        _versions = LinkedTreeMap()
        setVersions(input)
    }

    fun setVersions(input: Map<String, ImageVersion2>){
        // Replaces rather than merges: old labels are dropped before the new entries are copied
        // in.
        _versions.clear()
        _versions.putAll(input)
        _imageVersionList = null
    }

    /**
     * The versions by their label, e.g. "height_1024".
     */
    fun byLabel(): Map<String, ImageVersion2> = versions

    /**
     * All versions, by ascending height.
     */
    fun all(): List<ImageVersion2>? = getImages()

    // Versions sorted by ascending height, built once on first access.
    fun getImages(): List<ImageVersion2>? {
        if (_imageVersionList == null) {
            var list = _versions.values.toCollection(arrayListOf())
            // The sort is stable, so versions of equal height keep map order; heights 1024, 256,
            // 512 become 256, 512, 1024.
            Collections.sort(list, ImageVersionHeightComparator())
            _imageVersionList = list
        }
        return _imageVersionList
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeMapToParcel(dest, _versions, flags)
    }

    fun readMapFromParcel(input: Parcel): MutableMap<String, ImageVersion2> {
        // Entries go into a HashMap first, so after unparceling the map order follows that
        // HashMap's iteration order.
        var map = hashMapOf<String, ImageVersion2>()
        val len = input.readInt()
        for (i in 0 until len) {
            val key: String = input.readString()
            val value: ImageVersion2 = input.readParcelable(ImageVersion2::class.java.classLoader)
            map.put(key, value)
        }
        return map
    }

    fun writeMapToParcel(out: Parcel, map: Map<String, Parcelable>, flags: Int) {
        // The count comes first so readMapFromParcel knows how many key and version pairs follow.
        out.writeInt(map.size)
        for ((key, value) in map) {
            out.writeString(key)
            out.writeParcelable(value, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ImageVersionHeightComparator : Comparator<ImageVersion2> {
        override fun compare(lhs: ImageVersion2, rhs: ImageVersion2): Int {
            return compareHeight(lhs, rhs)
        }

        fun compareHeight(lhs: ImageVersion2, rhs: ImageVersion2): Int {
            val leftHeight = lhs.height
            val rightHeight = rhs.height
            return if (leftHeight < rightHeight) {
                -1
            } else if (leftHeight == rightHeight) {
                0
            } else {
                1
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ImageVersions2> {
            override fun createFromParcel(source: Parcel): ImageVersions2 {
                return ImageVersions2(source)
            }

            override fun newArray(size: Int): Array<ImageVersions2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
