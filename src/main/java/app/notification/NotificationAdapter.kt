/*
 * Adapter with one row layout, item_notification_activity, which is backed by
 * NotificationActivityViewHolder; it passes the click callback to the base adapter.
 */
package app.notification

import endlesslist.adapter.BaseEndlessListAdapter
import uk.co.valroro.model.NotificationActivity
import uk.co.valroro.rollingstones.R

class NotificationAdapter(onClick: (NotificationActivity, Int) -> Unit)
    : BaseEndlessListAdapter<NotificationActivity>(
        layouts = listOf(
                Pair(R.layout.item_notification_activity, NotificationActivityViewHolder::class)
        ),
        onClick = onClick
)
