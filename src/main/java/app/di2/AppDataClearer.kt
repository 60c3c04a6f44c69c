/*
 * Logs the user out and wipes their local data. clearAppDataAndLogout listens on both the success
 * and error streams of the logout service, then sends a refresh request with the device's Android
 * ID. Whichever stream fires runs logout, which clears the auth token, user state, friend cache,
 * helper data, local storage and push registration, then restarts the startup flow. Every lateinit
 * service must be assigned before the first call.
 */
package app.di2

import androidx.fragment.app.FragmentActivity
import app.datastore.ContactsApi
import app.navigation.AccountHelper
import app.navigation.MainNavigator
import app.navigation.UserHelper
import app.subscription.SubscriptionStatusManager
import auth.signin.client.session.SignInSession
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.service.FriendsService
import uk.co.valroro.api.service.LogoutService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.model.UserState

class AppDataClearer {

    lateinit var logoutService: LogoutService
    lateinit var friendsService: FriendsService
    lateinit var localDataStorage: ContactsApi
    lateinit var gcmManager: GcmRegistrar
    lateinit var subscriptionStatusManager: SubscriptionStatusManager
    lateinit var googleSignInHelper: AccountHelper
    lateinit var userHelper: UserHelper

    val compositeSubscription = CompositeSubscription()

    fun clearAppDataAndLogout(activity: FragmentActivity) {
        // Local data is cleared whether the logout request succeeds or fails
        compositeSubscription.add(logoutService.asObservable().subscribe { logout(activity) })
        compositeSubscription.add(logoutService.errorObservable().subscribe { logout(activity) })
        val deviceId = DeviceId.load(activity)
        logoutService.refresh(deviceId.getAndroidId())
    }

    private fun logout(activity: FragmentActivity) {
        // Unsubscribing both listeners first means a later emission from either stream no longer
        // triggers logout.
        compositeSubscription.clear()
        AuthenticationToken.clear(activity)
        UserState.reset()
        friendsService.clearCache()
        userHelper.clear()
        localDataStorage.clearAll()
        gcmManager.unregister()
        subscriptionStatusManager.setLastUpdated(0L);
        val application = DiscipleApplication.getInstance()
        // The shared sign-in session is signed out only when the helper reports an account signed
        // in.
        if (googleSignInHelper.isSignedIn(application)) {
            SignInSession.getInstance().signOut()
        }
        MainNavigator(activity).restartStartup();
    }

}
