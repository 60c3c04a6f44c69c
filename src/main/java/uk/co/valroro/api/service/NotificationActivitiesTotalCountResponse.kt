package uk.co.valroro.api.service

import com.google.gson.annotations.SerializedName

/**
 * The number of the user's notification activities not yet seen.
 */
class NotificationActivitiesTotalCountResponse(@SerializedName("total_count") val totalCount: Int?)
