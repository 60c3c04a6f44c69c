package app.events.list

import android.view.View
import android.widget.TextView
import events.model.time.DateDirection
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.rollingstones.R

/**
 * A row of the events list: the date, the name, venue, place and time of one event and, for
 * upcoming events, up to three action buttons. A tap on button 1, 2 or 3 reports that number,
 * a tap on the row reports 4.
 */
class EventViewHolder(root: View, listener: (Event2, Int) -> Unit) : BaseEndlessListViewHolder<Event2>(root, listener) {

    private var direction = DateDirection.FUTURE

    private val dayOfWeek: TextView = root.findViewById(R.id.gigevent_dayofweek)
    private val dayOfMonth: TextView = root.findViewById(R.id.gigevent_dayofmonth)
    private val month: TextView = root.findViewById(R.id.gigevent_month)
    private val year: TextView = root.findViewById(R.id.gigevent_year)
    private val name: TextView = root.findViewById(R.id.gigevent_name)
    private val venue: TextView = root.findViewById(R.id.gigevent_venue)
    private val location: TextView = root.findViewById(R.id.gigevent_location)
    private val time: TextView = root.findViewById(R.id.gigevent_time)
    private val buttonLayout: View = root.findViewById(R.id.event_button_layout_id)
    private val buttons: List<TextView> = listOf(
            root.findViewById(R.id.event_button_1),
            root.findViewById(R.id.event_button_2),
            root.findViewById(R.id.event_button_3))

    fun setDirection(direction: DateDirection) {
        this.direction = direction
    }

    override fun bind(element: Event2) {
        // A blank title falls back to the venue's name.
        name.text = if (element.title.isBlank()) element.name else element.title
        venue.text = element.name
        location.text = element.location
        dayOfWeek.text = element.dayOfWeek
        dayOfMonth.text = element.dayOfMonth
        month.text = element.month
        year.text = element.year
        time.text = element.time

        if (direction == DateDirection.FUTURE) {
            dayOfWeek.setBackgroundResource(R.color.fixed_color_red_strong)
        } else {
            dayOfWeek.setBackgroundResource(R.color.fixed_color_grey_7B)
        }

        // Past events have no action buttons. A slot without a button keeps its space.
        if (direction == DateDirection.PAST || element.buttons.isEmpty()) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttons.forEachIndexed { index, button ->
                if (index < element.buttons.size) {
                    button.visibility = View.VISIBLE
                    button.text = element.buttons[index].label
                    button.setOnClickListener { listener(element, index + 1) }
                } else {
                    button.visibility = View.INVISIBLE
                    button.setOnClickListener(null)
                }
            }
        }

        itemView.setOnClickListener { listener(element, 4) }
    }
}
