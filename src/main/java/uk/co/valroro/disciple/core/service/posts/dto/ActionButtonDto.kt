package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * The promotion button of a sponsored post; productName names the in-app product it sells, if
 * any.
 */
class ActionButtonDto(
        @SerializedName("id") val id: Long,
        @SerializedName("text") val text: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("secret") val secret: Boolean,
        @SerializedName("product_name") val productName: String?
)
