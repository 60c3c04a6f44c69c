package app.navigation

import android.app.Application

/**
 * Tells whether the user is signed in with a Google account on this device.
 */
class AccountHelper {

    /**
     * Google sign-in (play-services-auth) is not part of this build, so no device account is ever
     * signed in and there is nothing to sign out of.
     */
    fun isSignedIn(application: Application): Boolean = false
}
