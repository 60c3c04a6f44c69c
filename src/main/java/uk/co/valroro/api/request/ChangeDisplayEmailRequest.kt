package uk.co.valroro.api.request

import com.google.gson.annotations.SerializedName

/**
 * Changes the email address shown on the user's account.
 */
class ChangeDisplayEmailRequest(@SerializedName("email") val email: String)
