/*
 * Holds one custom field value as a string together with its field id and ValueType, and turns
 * date values into the device's short date style for display. It crosses Android component
 * boundaries as a Parcelable, and toCore converts it to the core CustomValue entity.
 */
package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable
import app.client.main.shared.core.repository.account.model.social.SocialNetwork
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField

class CustomValue(
      val fieldId: Int
    , var value: String
    , var valueType: ValueType = ValueType.unknown) : Parcelable {

    var title: String? = ""

    var `public`: Boolean? = true

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readSerializable() as ValueType
    )

    /**
     * Throws ParseException when the text of value does not begin in yyyy-MM-dd form, which
     * prettyString inherits for every date value.
     */
    fun getDate(): Date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value)

    val prettyString: String
        get() = when (valueType) {
            ValueType.date -> DateFormat.getDateInstance(DateFormat.SHORT).format(getDate())
            else -> value
        }

    fun isMultiLine() = valueType == ValueType.long_text

    /**
     * Always sends SocialNetwork.NONE, and title, valueType and public are not carried over.
     */
    fun toCore() = uk.co.valroro.disciple.core.kernel.model.entity.CustomValue(
            fieldId = fieldId,
            value = value,
            socialNetwork = SocialNetwork.NONE
    )

    override fun toString(): String {
        return "CustomValue(fieldId=$fieldId, value=$value, valueType=$valueType, title=$title, public=${`public`})"
    }

    /**
     * Only fieldId, value and valueType are written, so title and public come back as their
     * defaults after unparcelling, and the write order must match the Parcel constructor's read
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fieldId)
        dest.writeString(value)
        dest.writeSerializable(valueType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomValue> = object : Parcelable.Creator<CustomValue> {
            override fun createFromParcel(source: Parcel): CustomValue {
                return CustomValue(source)
            }

            override fun newArray(size: Int): Array<CustomValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
