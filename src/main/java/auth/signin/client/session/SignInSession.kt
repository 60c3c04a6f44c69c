package auth.signin.client.session

import android.content.Context
import uk.co.valroro.application.DiscipleApplication

/**
 * The third-party sign-in session of the device (Google sign-in). Signing out forgets the account
 * the user signed in with, so the next sign-in asks for an account again.
 */
class SignInSession private constructor() {

    fun signOut() {
        DiscipleApplication.getInstance()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
    }

    companion object {
        private const val PREFERENCES = "sign_in_session"
        private val instance = SignInSession()

        @JvmStatic
        fun getInstance(): SignInSession = instance
    }
}
