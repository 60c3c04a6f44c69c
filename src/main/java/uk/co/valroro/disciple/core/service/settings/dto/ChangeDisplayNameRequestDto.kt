package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a change of the account's display name.
 */
class ChangeDisplayNameRequestDto(
        @SerializedName("display_name") val displayName: String
)
