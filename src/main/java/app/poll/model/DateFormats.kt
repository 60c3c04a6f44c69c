/*
 * Shares one short-style Joda date-time formatter for printing poll end times.
 */
package app.poll.model

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateFormats {
    val dateFormat: DateTimeFormatter = DateTimeFormat.shortDateTime()
}
