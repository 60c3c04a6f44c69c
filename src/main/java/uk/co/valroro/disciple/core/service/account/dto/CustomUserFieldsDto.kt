package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * The profile fields the app defines beyond the built-in ones, in display order.
 */
class CustomUserFieldsDto(
        @SerializedName("custom_user_fields") val customUserFields: List<CustomFieldDto>
)
