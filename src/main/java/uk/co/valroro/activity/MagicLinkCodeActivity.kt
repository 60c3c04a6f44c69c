/*
 * Takes the typed code, hands it to MagicSessionsService and reacts to the service's result and
 * error streams, which are subscribed in onResume. signIn and the two handlers share the loading
 * state. setLoading(true) shows the loader and disables the button while a request is out, and
 * either handler turns the loading state off again. The address shown in the message is read from
 * the arguments that createArguments builds.
 */
package uk.co.valroro.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.di.BaseActionBarActivity
import app.navigation.DialogBuilder
import app.navigation.MainNavigator
import javax.inject.Inject
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.MagicSessionsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R

/**
 * Signs the user in with the code of the link emailed to them. Once signed in, the app starts
 * again from its startup screen, which takes the user on.
 */
class MagicLinkCodeActivity : BaseActionBarActivity() {

    /**
     * Filled by the inject call in onCreate, which runs before any listener can reach signIn.
     */
    @Inject
    lateinit var magicSessionsService: MagicSessionsService

    private lateinit var codeField: EditText
    private lateinit var signInButton: Button
    private lateinit var loader: ProgressBar

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_magic_link_code)

        val email = intent.extras?.getString(ARG_EMAIL)
        findViewById<TextView>(R.id.magic_link_code_message).text =
                "We have emailed a sign-in link to $email. Open it, or type the code it contains here."
        codeField = findViewById(R.id.magic_link_code)
        signInButton = findViewById(R.id.magic_link_sign_in)
        loader = findViewById(R.id.magic_link_code_loader)

        signInButton.setOnClickListener { signIn() }
        // The keyboard's Go action signs in just as the button does. Returning true consumes only
        // that action; any other action returns false and gets the default handling.
        codeField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                signIn()
                true
            } else false
        }
        // Finishing this screen is how the user goes back to use a different address.
        findViewById<View>(R.id.magic_link_other_email).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Any success value means the user is signed in; the value itself is not read.
        subscribe(magicSessionsService, Action1<Any> {
            setLoading(false)
            MainNavigator(this).restartStartup()
        })
        subscribe(magicSessionsService.errorObservable(), Action1<RetrofitError> {
            setLoading(false)
            DialogBuilder().createMessageDialog(this, "This code is not valid. Please check it and try again.", true, false).show()
        })
    }

    /**
     * Not signed in yet: no live stream banner.
     */
    override fun showLiveStreamBanner(isLive: Boolean) {
    }

    private fun signIn() {
        val code = codeField.text.toString().trim()
        // A blank code, or one of spaces only, sends nothing and leaves the loading state as it
        // was.
        if (code.isEmpty()) return
        setLoading(true)
        magicSessionsService.update(code)
    }

    private fun setLoading(loading: Boolean) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
        signInButton.isEnabled = !loading
    }

    companion object {
        private const val ARG_EMAIL = "email"

        fun createArguments(email: String): Bundle = Bundle().apply { putString(ARG_EMAIL, email) }
    }
}
