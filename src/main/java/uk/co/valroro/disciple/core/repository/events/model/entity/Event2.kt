/*
 * Holds one event and works out the calendar parts shown for it, all through one private formatter
 * that picks phoneDateTime first and parses at only when that is missing. It also writes itself
 * into an Android Parcel and is rebuilt from one through CREATOR. writeToParcel and
 * createFromParcel must keep the same field order and encodings, because the parcel holds no field
 * names.
 */
package uk.co.valroro.disciple.core.repository.events.model.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto
import uk.co.valroro.model.ImageVersions

/**
 * An event of the artist. at is the start as an ISO date-time; the date parts shown on screen are
 * read from the phone's date-time when there is one, else from at.
 */
class Event2(
        val id: String,
        val location: String,
        val title: String,
        val venue: String,
        val at: String,
        val hasTime: Boolean,
        val description: String,
        val ticketUrl: String,
        val eventType: EventTypeDto,
        val images: List<ImageFromApi>,
        val originalDateTime: DateTime?,
        val phoneDateTime: DateTime?,
        val buttons: List<EventButton>
) : Parcelable {

    /**
     * The venue's name.
     */
    val name: String
        get() = venue

    val btns: List<EventButton>
        get() = buttons

    /**
     * The renditions of the event's first picture.
     */
    val image: ImageVersions2?
        get() = images.firstOrNull()?.versions

    /**
     * Each date part formats the chosen date-time with a Joda pattern. "EEE" gives the short
     * weekday name and "MMM" the short month name, both in the device's default locale.
     */
    val dayOfWeek: String
        get() = format("EEE")

    val dayOfMonth: String
        get() = format("d")

    val month: String
        get() = format("MMM")

    val year: String
        get() = format("yyyy")

    /**
     * Empty for an event announced without a time of day.
     */
    val time: String
        get() = if (hasTime) format("HH:mm") else ""

    private fun format(pattern: String): String {
        // phoneDateTime is used even when at is set. Otherwise at is parsed as ISO-8601. An empty
        // at makes every date part and the time an empty string, while a non-empty at that is not
        // ISO text makes DateTime.parse throw.
        val dateTime = phoneDateTime ?: if (at.isNotEmpty()) DateTime.parse(at) else return ""
        return DateTimeFormat.forPattern(pattern).print(dateTime)
    }

    override fun describeContents(): Int = 0

    /**
     * Images travel as legacy ImageVersions, which are Parcelable; buttons field by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(location)
        dest.writeString(title)
        dest.writeString(venue)
        dest.writeString(at)
        // Booleans travel as one byte, 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte(if (hasTime) 1 else 0)
        dest.writeString(description)
        dest.writeString(ticketUrl)
        // The event type is stored by its enum name and read back with valueOf, so both ends need
        // the same constant names.
        dest.writeString(eventType.name)
        // Each list is preceded by its size, which tells the reader how many entries follow.
        dest.writeInt(images.size)
        images.forEach {
            dest.writeString(it.id)
            // The core versions are turned into the Parcelable legacy type for the trip and back
            // with toCore when read.
            dest.writeParcelable(ImageVersions.fromCore(it.versions), flags)
        }
        dest.writeSerializable(originalDateTime)
        dest.writeSerializable(phoneDateTime)
        dest.writeInt(buttons.size)
        buttons.forEach {
            dest.writeString(it.id)
            dest.writeString(it.title)
            dest.writeString(it.url)
            dest.writeByte(if (it.isPremiumOnly) 1 else 0)
            dest.writeByte(if (it.isSecret) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Event2> {
            // Kotlin evaluates these arguments left to right, so the reads happen in the same
            // order as the writes. Any readString()!! throws if a null string was stored.
            override fun createFromParcel(source: Parcel): Event2 = Event2(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readByte().toInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    EventTypeDto.valueOf(source.readString()!!),
                    (0 until source.readInt()).map {
                        val imageId = source.readString()!!
                        val versions = source.readParcelable<ImageVersions>(ImageVersions::class.java.classLoader)!!
                        ImageFromApi(imageId, versions.toCore())
                    },
                    source.readSerializable() as DateTime?,
                    source.readSerializable() as DateTime?,
                    (0 until source.readInt()).map {
                        // The reads follow EventButton's constructor order: id, title, url,
                        // premium-only flag, secret flag.
                        EventButton(source.readString()!!, source.readString()!!, source.readString()!!,
                                source.readByte().toInt() != 0, source.readByte().toInt() != 0)
                    }
            )

            override fun newArray(size: Int): Array<Event2?> = arrayOfNulls(size)
        }
    }
}
