package uk.co.valroro.model

import org.joda.time.DateTime

/**
 * One entry of the notifications list, e.g. "X liked your post".
 */
class NotificationActivity(
        val id: Long,
        val text: String?,
        val imageUrl: String?,
        val happenedAt: DateTime?,
        var seen: Boolean?
)
