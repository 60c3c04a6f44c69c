package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's account.
 */
class AccountResponseDto(
        @SerializedName("user") val user: AccountDto
)
