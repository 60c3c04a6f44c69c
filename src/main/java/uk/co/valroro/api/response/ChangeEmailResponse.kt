package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

class ChangeEmailResponse(@SerializedName("email") val email: Email?) {

    /**
     * requiresConfirmation is true while the new address waits for the user to confirm it.
     */
    class Email(@SerializedName("requires_confirmation") val requiresConfirmation: Boolean?)
}
