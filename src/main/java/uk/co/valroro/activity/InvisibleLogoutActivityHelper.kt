package uk.co.valroro.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import uk.co.valroro.application.DiscipleApplication

/**
 * Started without a screen of its own when the session can no longer be refreshed: it logs the
 * user out, clears the app's data and starts the app again from its startup screen.
 */
class InvisibleLogoutActivityHelper : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once the logout has started, a recreated helper has nothing left to do.
        if (savedInstanceState == null) {
            DiscipleApplication.appComponent.appDataClearerProvider.get().clearAppDataAndLogout(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DiscipleApplication.logoutInProgress = false
    }
}
