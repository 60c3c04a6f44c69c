/*
 * Shared Joda formatter for timestamps with six fractional-second digits and numeric offset.
 */
package events.model.dates

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DateUtils {
    companion object {
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
    }
}
