package uk.co.valroro.disciple.core.repository.account.model.entity

import android.os.Parcel
import android.os.Parcelable
import app.network.error.CustomFieldType
import com.google.gson.annotations.SerializedName
import uk.co.valroro.model.CustomValue
import uk.co.valroro.model.ValueType
import java.io.Serializable

/**
 * A profile field the artist defined, e.g. "Favourite song". A field that is not public is not
 * shown on profiles. customValue is the user's value once populated; like for Serializable it is
 * not written to a Parcel, so the edit screen gets the values in a list of their own.
 */
class CustomUserField(
        val id: Int,
        val title: String,
        @SerializedName("value_type") val type: CustomFieldType,
        val mandatory: Boolean,
        val showOnOnboarding: Boolean,
        @SerializedName("public") val isPublic: Boolean,
        val choices: List<Choice>
) : Serializable, Parcelable {

    @Transient
    var customValue: CustomValue? = null

    val fieldId: Int
        get() = id

    val label: String
        get() = title

    val isVisible: Boolean
        get() = isPublic

    val valueType: ValueType?
        get() = ValueType.fromValue(type.value)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(type.name)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (showOnOnboarding) 1 else 0)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeSerializable(ArrayList(choices))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomUserField> = object : Parcelable.Creator<CustomUserField> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): CustomUserField = CustomUserField(
                    source.readInt(),
                    source.readString() ?: "",
                    CustomFieldType.valueOf(source.readString()!!),
                    source.readInt() == 1,
                    source.readInt() == 1,
                    source.readInt() == 1,
                    source.readSerializable() as ArrayList<Choice>
            )

            override fun newArray(size: Int): Array<CustomUserField?> = arrayOfNulls(size)
        }
    }
}
