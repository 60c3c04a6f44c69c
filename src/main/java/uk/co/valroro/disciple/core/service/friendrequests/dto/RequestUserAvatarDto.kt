package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

/**
 * An avatar image with its sizes, keyed by version name.
 */
class RequestUserAvatarDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("versions") val versions: Map<String, UserImageVersionDto>
)
