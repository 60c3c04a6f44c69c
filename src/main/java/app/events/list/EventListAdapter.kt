/*
 * Configures an endless list adapter for events. The loading row is a shimmer layout with
 * LoaderViewHolder, and the single event layout is picked once from the date direction, future or
 * past. Each new EventViewHolder is then given that same direction.
 */
package app.events.list

import endlesslist.adapter.BaseEndlessListAdapter
import endlesslist.adapter.LoaderViewHolder
import events.model.time.DateDirection
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.rollingstones.R

class EventListAdapter(private val direction: DateDirection,
                       onClick: (event: Event2, viewId: Int) -> Unit)
    : BaseEndlessListAdapter<Event2>(holdersTypes = Pair(R.layout.shimmer_item_gigsevent, LoaderViewHolder::class),
        listClasses = listOf(Pair(
                if (direction == DateDirection.FUTURE) R.layout.item_gigsevent_future else R.layout.item_gigsevent_past,
                EventViewHolder::class)),
        onClick = onClick) {

    init {
        loading = false
    }

    override fun decorateHolder(newViewHolder: BaseEndlessListViewHolder<Event2>): BaseEndlessListViewHolder<Event2> {
        // Other holder types, such as the loader, are returned unchanged.
        if (newViewHolder is EventViewHolder) {
            newViewHolder.setDirection(direction)
        }
        return newViewHolder;
    }

}
