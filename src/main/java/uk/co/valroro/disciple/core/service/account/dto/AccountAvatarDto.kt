package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * An avatar image with its sizes, keyed by version name.
 */
class AccountAvatarDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("versions") val versions: Map<String, AccountImageVersionDto>
)
