package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a change of the account's email address.
 */
class ChangeDisplayEmailRequestDto(
        @SerializedName("email") val email: String
)
