package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

/**
 * The outcome of an email change. A change that requiresConfirmation only takes effect once the
 * user confirms it from the new address.
 */
class ChangeEmailResponseDto(
        @SerializedName("email") val email: EmailDto
) {
    class EmailDto(
            @SerializedName("requires_confirmation") val requiresConfirmation: Boolean
    )
}
