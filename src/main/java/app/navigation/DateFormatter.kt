package app.navigation

import android.content.Context
import android.text.format.DateUtils
import android.widget.TextView
import org.joda.time.DateTime
import uk.co.valroro.model.Conversation
import uk.co.valroro.model.Message

/**
 * Times as the lists show them: relative to now, such as "5 minutes ago" or "Yesterday".
 */
object DateFormatter {

    /**
     * A missing time gives an empty text.
     */
    @JvmStatic
    fun format(context: Context, time: DateTime?): String = if (time == null) "" else format(time.millis)

    @JvmStatic
    fun format(timeMillis: Long): String =
        DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    @JvmStatic
    fun formatTimestamp(view: TextView, message: Message) {
        view.text = format(view.context, message.lastUpdated)
    }

    @JvmStatic
    fun formatTimestamp(view: TextView, conversation: Conversation) {
        view.text = format(view.context, conversation.lastUpdated)
    }
}
