/*
 * Checks the typed address against Android's email pattern, then asks MagicLinksService for a link
 * and waits on the service's result and error streams, which are subscribed in onResume. The
 * result handler receives the address and opens the code screen with it. The error handler shows a
 * generic message. While a request is out, the loader shows and the send button is disabled; both
 * handlers undo this.
 */
package uk.co.valroro.activity

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import app.di.BaseActionBarActivity
import app.navigation.DialogBuilder
import app.navigation.MainNavigator
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.MagicLinksService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R

/**
 * Asks for the user's email address and has a sign-in link emailed there; the code screen
 * follows.
 */
class MagicLinkEmailActivity : BaseActionBarActivity() {

    lateinit var magicLinksService: MagicLinksService

    private lateinit var emailField: EditText
    private lateinit var sendButton: Button
    private lateinit var loader: ProgressBar

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_magic_link_email)

        emailField = findViewById(R.id.magic_link_email)
        sendButton = findViewById(R.id.magic_link_send)
        loader = findViewById(R.id.magic_link_loader)

        sendButton.setOnClickListener { send() }
        // The keyboard's Go action sends just as the button does. Returning false for other
        // actions leaves them to the default handling.
        emailField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                send()
                true
            } else false
        }
    }

    override fun onResume() {
        super.onResume()
        // The address opened on the code screen is the string this stream delivers, not a fresh
        // read of the field.
        subscribe(magicLinksService, Action1<String> { email ->
            setLoading(false)
            MainNavigator(this).openMagicLinkCode(email)
        })
        subscribe(magicLinksService.errorObservable(), Action1<RetrofitError> {
            setLoading(false)
            DialogBuilder().createMessageDialog(this, getString(R.string.error_generic), true, false).show()
        })
    }

    /**
     * Not signed in yet: no live stream banner.
     */
    override fun showLiveStreamBanner(isLive: Boolean) {
    }

    private fun send() {
        val email = emailField.text.toString().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.error = getString(R.string.error_message_validate_email)
            return
        }
        setLoading(true)
        magicLinksService.update(email)
    }

    private fun setLoading(loading: Boolean) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
        sendButton.isEnabled = !loading
    }
}
