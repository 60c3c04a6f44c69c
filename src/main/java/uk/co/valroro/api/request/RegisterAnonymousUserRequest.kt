package uk.co.valroro.api.request

import com.google.gson.annotations.SerializedName

/**
 * Creates a user without credentials for this device, so the app can be used before signing up.
 */
class RegisterAnonymousUserRequest(@SerializedName("device_id") val deviceId: String)
