package app.navigation

import android.app.Application
import uk.co.valroro.application.DiscipleApplication

/**
 * Tells whether the user is signed in with a Google account on this device.
 */
class AccountHelper {

    /**
     * Google sign-in (play-services-auth) is not part of this build, so no device account is ever
     * signed in and there is nothing to sign out of.
     */
    fun isSignedIn(application: Application): Boolean = false

    /**
     * What the screens show of the signed-in user's account: whether it holds a subscription.
     */
    val accountInfo: Boolean
        get() = DiscipleApplication.appComponent.subscriptionStatusManagerProvider.get().hasSubscription()
}
