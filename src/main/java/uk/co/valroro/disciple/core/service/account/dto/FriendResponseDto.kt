package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * Another user's account as the signed-in user sees it.
 */
class FriendResponseDto(
        @SerializedName("user") val user: FriendAccountDto
)
