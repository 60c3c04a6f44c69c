package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * A user's answer to a custom field. urlType names the social network of a link answer and is
 * absent for the others.
 */
class CustomValueDto(
        @SerializedName("field_id") val fieldId: Int,
        @SerializedName("value") val value: String,
        @SerializedName("url_type") val urlType: String?
)
