/*
 * Drives the change-email dialog as a small state machine held in view. emailChange validates
 * typed text and emits a Validated event, while requestEmailChange sends the change request and
 * EmailChangeConsumer turns the result into a Failure or EmailUpdated event. update folds each
 * event into the next dialog state, and Updated, once reached, ignores later events.
 */
package u.a.b.m.settings.email

import android.app.Application
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import app.navigation.UserHelper
import app.kernel.Either
import app.network.error.BasicError
import app.account.repository.AccountRepository
import uk.co.app.platform.core.repository.settings.SettingsRepository
import uk.co.app.platform.core.repository.settings.model.value.ChangeEmailRequest
import uk.co.app.platform.core.repository.settings.model.value.SettingsChangeResponse
import uk.co.app.validation.EmailValidator
import uk.co.valroro.rollingstones.R

class ChangeEmailViewModel(
        val context: Application,
        accountRepository: AccountRepository,
        val settingsRepository: SettingsRepository,
        val userHelper: UserHelper
) : ViewModel() {

    var initialEmail: String? = null
    var view = MutableLiveData<ChangeEmailDialogView>()
    var bag = CompositeDisposable()

    init {
        // update dereferences view.value with !!, so a state must exist before any event.
        view.value = ChangeEmailDialogView.Ready(false)
    }

    fun emailChange(editable: Editable?) {
        // A null editable becomes the text "null" here, and that text is what gets validated and
        // compared.
        val isValid = EmailValidator.isValid(editable.toString())

        val errorMessage = if (isValid) {
            null
        } else {
            context.getString(R.string.error_message_validate_email)
        }

        val isEmailUpdated = editable.toString() != initialEmail
        update(ChangeEmailDialogViewEvent.Validated(errorMessage = errorMessage, valid = isValid && isEmailUpdated))
    }

    /**
     * Results are moved to the main thread because update reads and sets view.value, which
     * LiveData requires on the main thread.
     */
    fun requestEmailChange(emailFromInput: String) {
        bag.add(settingsRepository
                .changeEmail(ChangeEmailRequest(email = emailFromInput))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmailChangeConsumer(this, emailFromInput)))
    }

    fun attach() {
        bag = CompositeDisposable()
    }

    fun detach() {
        // Disposing a pending request here stops its consumer from updating the dialog after
        // detach.
        bag.clear()
        bag = CompositeDisposable()
    }



    /**
     * Any event reaching an Updated dialog leaves it unchanged.
     */
    fun update(event: ChangeEmailDialogViewEvent) {
        val newState = when (val state = view.value!!) {
            is ChangeEmailDialogView.Ready -> reduceReady(state, event)
            is ChangeEmailDialogView.Error -> reduceError(state, event)
            is ChangeEmailDialogView.Updated -> state
        }
        view.value = newState
    }

    /**
     * The next state depends only on the event, and reduceReady maps events the same way.
     */
    private fun reduceError(state: ChangeEmailDialogView.Error, event: ChangeEmailDialogViewEvent) =
            when (event) {
                is ChangeEmailDialogViewEvent.Validated -> ChangeEmailDialogView.Ready(event.valid, event.errorMessage)
                is ChangeEmailDialogViewEvent.EmailUpdated -> ChangeEmailDialogView.Updated(event.email)
                is ChangeEmailDialogViewEvent.Failure -> ChangeEmailDialogView.Error(event.error)
            }

    private fun reduceReady(state: ChangeEmailDialogView.Ready, event: ChangeEmailDialogViewEvent) =
            when (event) {
                is ChangeEmailDialogViewEvent.Validated -> ChangeEmailDialogView.Ready(event.valid, event.errorMessage)
                is ChangeEmailDialogViewEvent.EmailUpdated -> ChangeEmailDialogView.Updated(event.email)
                is ChangeEmailDialogViewEvent.Failure -> ChangeEmailDialogView.Error(event.error)
            }

    // Turns the settings change result into a dialog event and stores the new email locally on success.
    private class EmailChangeConsumer(
            private val viewModel: ChangeEmailViewModel,
            private val email: String
    ) : Consumer<Either<BasicError, SettingsChangeResponse>> {

        /**
         * A response that needs confirmation is shown as a Failure message, and the stored user is
         * left unchanged.
         */
        override fun accept(t: Either<BasicError, SettingsChangeResponse>) {
            t.either(
                    { error -> viewModel.update(ChangeEmailDialogViewEvent.Failure(error.message)) },
                    { settingsChangeResponse ->
                        if (settingsChangeResponse.requiresConfirmation) {
                            viewModel.update(ChangeEmailDialogViewEvent.Failure(viewModel.context.getString(R.string.change_email_requires_confirmation)))
                        } else {
                            // If there is no current user, nothing is saved, but EmailUpdated is
                            // still emitted.
                            viewModel.userHelper.currentUser()?.apply {
                                // The qualified name is needed because, inside apply, a bare email
                                // refers to the user's property.
                                email = this@EmailChangeConsumer.email
                                viewModel.userHelper.saveUser(this)
                            }
                            viewModel.update(ChangeEmailDialogViewEvent.EmailUpdated(email))
                        }
                    }
            )
        }
    }
}
