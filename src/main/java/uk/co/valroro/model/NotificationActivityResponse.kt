package uk.co.valroro.model

/**
 * A page of the notifications list.
 */
class NotificationActivityResponse(
        val activities: List<NotificationActivity>,
        override val meta: MetaPagination
) : WithMeta
