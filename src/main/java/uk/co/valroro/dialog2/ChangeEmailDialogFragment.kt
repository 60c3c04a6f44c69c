/*
 * Shows a dialog that lets the user replace their account email, prefilled context coming from the
 * fragment arguments. A valid address entered on the accept button goes to the display-email
 * service; its response is kept and triggers an account refresh, and the refreshed user then
 * closes the dialog, reports the new email through the callback and shows a toast. The four
 * service streams are subscribed in onResume and cleared in onPause, so results arriving while
 * paused are not observed. Either service's error shows a toast and re-enables the accept button.
 */
package uk.co.valroro.dialog2

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.extensions.view.click
import app.extensions.view.visible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.rollingstones.R.id.dialog_change_name_cancel_button
import uk.co.valroro.rollingstones.R.id.dialog_change_name_update_button
import uk.co.valroro.rollingstones.R.id.text_input_edittext
import uk.co.valroro.rollingstones.R.id.text_input_layout
import uk.co.valroro.rollingstones.R.id.update_username_container
import uk.co.valroro.rollingstones.R.id.subtitle as subtitleId
import uk.co.valroro.api.request.ChangeDisplayEmailRequest
import uk.co.valroro.api.response.ChangeEmailResponse
import uk.co.valroro.api.service.ChangeDisplayEmailService
import uk.co.valroro.api.service.UserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.fragment.DiscipleDialogFragment
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.widget.text.DTextInputEditText
import uk.co.valroro.theme.widget.text.DTextInputLayout
import uk.co.app.validation.EmailValidator

/**
 * Typed on String because the callback receives the user's email after a successful change.
 */
class ChangeEmailDialogFragment : DiscipleDialogFragment<String>() {

    /**
     * Holds every subscription made in subscribe so onPause can drop them together.
     */
    private val compositeSubscription = CompositeSubscription()

    @Inject
    lateinit var userAccountService: UserAccountService

    @Inject
    lateinit var changeDisplayEmailService: ChangeDisplayEmailService

    /**
     * Stays null until the email service responds; the user stream checks it to tell a refresh
     * caused by this dialog from any other.
     */
    private var changeEmailResponse: ChangeEmailResponse? = null

    /**
     * The address read from the arguments; the subtitle shows it, and the accept button stays
     * disabled while the text equals it.
     */
    private var initialEmail : String? = null

    /**
     * Injection runs at construction, so both services exist before onCreateDialog or onResume use
     * them.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private var emailTextInputEdit: TextInputEditText? = null
    private var emailTextInputLayout: TextInputLayout? = null
    private var dialogCancelButton : TextView ?= null
    private var dialogAcceptButton: TextView? = null
    private var subtitle: TextView? = null

    /**
     * Reads initialEmail, so it must run after the arguments are read.
     */
    fun initViews() {
        subtitle = contentView?.findViewById<TextView>(subtitleId)
        val usernameEditTextContainer = contentView?.findViewById<View>(update_username_container)
        emailTextInputEdit = usernameEditTextContainer?.findViewById<DTextInputEditText>(text_input_edittext)
        emailTextInputLayout = usernameEditTextContainer?.findViewById<DTextInputLayout>(text_input_layout) as TextInputLayout
        dialogCancelButton = contentView?.findViewById<TextView>(dialog_change_name_cancel_button)
        dialogAcceptButton = contentView?.findViewById<TextView>(dialog_change_name_update_button)

        emailTextInputLayout?.apply {
            hint = getString(R.string.dialog_change_email_hint)
        }
        subtitle?.text = getString(R.string.dialog_change_email_subtitle, initialEmail)

        with(emailTextInputLayout) { this?.isCounterEnabled = false }

        with(emailTextInputEdit) {
            this?.addTextChangedListener(object: TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Toggles enabled state, while enableDisableSave handles visibility; for example,
                // typing the original address back disables the button.
                override fun afterTextChanged(s: Editable?) {
                    dialogAcceptButton?.isEnabled = s.toString() != initialEmail
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
        }
    }

    /**
     * Registers a second text watcher after the one from initViews.
     */
    private fun setupEditText() {
        dialogAcceptButton?.click {
            val email = emailTextInputEdit?.text?.toString()

            // Disabling before the request keeps repeated taps from sending duplicates;
            // showMessage turns it back on.
            if (EmailValidator.isValid(email)) {
                dialogAcceptButton?.isEnabled = false
                changeDisplayEmailService.update(ChangeDisplayEmailRequest(email!!))
            } else {
                Logger.log("Username is not valid")
            }
        }

        dialogCancelButton?.click {
            dismissDialog()
        }

        emailTextInputEdit?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Re-validates the whole field on each edit, so the error text and the button's
                // visibility follow the latest content.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val emailString = emailTextInputEdit?.text?.toString()
                    val isValidEmail = EmailValidator.isValid(emailString)

                    enableDisableSave(isValidEmail)

                    if (!isValidEmail) {
                        emailTextInputLayout?.error = getString(R.string.error_message_validate_email)
                        emailTextInputLayout?.isErrorEnabled = true
                    } else {
                        emailTextInputLayout?.isErrorEnabled = false
                    }
                }

            })
        }
    }

    override fun getLayoutId() = R.layout.dialog_change_email

    /**
     * Called from onResume, so each resume adds a fresh set of subscriptions to the composite that
     * onPause emptied.
     */
    fun subscribe() {
        compositeSubscription.add(userAccountService.asObservable().subscribe({ user ->
            if (changeEmailResponse != null) {
                callback.call(user.email)

                dismissDialog()

                // The server's requiresConfirmation flag picks the message; without confirmation
                // the message names the new address.
                val message = if (changeEmailResponse?.email?.requiresConfirmation!!) getString(R.string.change_email_requires_confirmation)
                else getString(R.string.change_email_without_confirmation, user.email)

                showMessage(message)
            }
        }))

        // Saving the response first lets the user stream's null check pass when the refresh
        // triggered here arrives.
        compositeSubscription.add(changeDisplayEmailService.asObservable().subscribe({ email ->
            changeEmailResponse = email

            userAccountService.update()
        }))

        // Both error streams share one message.
        compositeSubscription.add(changeDisplayEmailService.errorObservable().subscribe({ error ->
            showMessage(getString(R.string.dialog_change_email_error))
        }))

        compositeSubscription.add(userAccountService.errorObservable().subscribe({ error ->
            showMessage(getString(R.string.dialog_change_email_error))
        }))
    }

    /**
     * Re-enables the accept button on both success and error toasts, so a failed request can be
     * retried.
     */
    fun showMessage(error: String) {
        dialogAcceptButton?.isEnabled = true
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
    }

    /**
     * clear unsubscribes all members but leaves the composite usable for the next subscribe.
     */
    fun unsubscribe() = compositeSubscription.clear()


    override fun onPause() {
        super.onPause()
        unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        subscribe()
    }

    /**
     * Prepares the views while the dialog is being created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Must precede initViews, which uses this value for the subtitle and the first watcher.
        initialEmail = arguments?.getString(EMAIL_ARG)

        initViews()
        setupEditText()
        // Sets the initial visibility from whatever text the field already holds.
        enableDisableSave(EmailValidator.isValid(emailTextInputEdit?.text.toString()))
        return dialog
    }

    /**
     * Looks the update button up again and hands the flag to the visible extension.
     */
    fun enableDisableSave(boolean: Boolean) { contentView?.findViewById<TextView>(dialog_change_name_update_button)?.visible(boolean) }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Key that callers must use for the current email in the fragment arguments.
         */
        var EMAIL_ARG = "email"
    }

}
