package uk.co.valroro.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.navigation.MainNavigator
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.UpdateUserAccountRequest
import uk.co.valroro.api.response.GetMailingListResponse
import uk.co.valroro.api.response.UserAccountResponse
import uk.co.valroro.api.service.CompleteOnboardingService
import uk.co.valroro.api.service.CustomFieldsService
import uk.co.valroro.api.service.GetMailingListService
import uk.co.valroro.api.service.UpdateUserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.model.CustomUserFields
import uk.co.valroro.model.CustomValue
import uk.co.valroro.rollingstones.R

/**
 * The last step of signing up: the user's display name, the opt-in to the mailing list and the
 * profile fields the artist asks for at onboarding. Going on saves them and marks onboarding as
 * completed, then opens the app's main screen.
 */
class UpdateUserActivity : EditProfileActivity() {

    lateinit var getMailingListService: GetMailingListService
    lateinit var updateUserAccountService: UpdateUserAccountService
    lateinit var discipleApi: DiscipleApi
    lateinit var customFieldsService: CustomFieldsService
    lateinit var completeOnboardingService: CompleteOnboardingService

    private lateinit var displayNameField: EditText
    private lateinit var mailingListBox: CheckBox

    private var initialDisplayName: String? = null
    private var subscribedToMailingList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)

        initialDisplayName = intent.extras?.getString(EXTRA_DISPLAY_NAME)
        displayNameField = findViewById(R.id.update_user_display_name)
        mailingListBox = findViewById(R.id.update_user_mailing_list)
        if (savedInstanceState == null) {
            displayNameField.setText(initialDisplayName)
        }
    }

    override fun onResume() {
        super.onResume()
        subscribe(customFieldsService, Action1<CustomUserFields> { fields ->
            setCustomFields(arrayListOf<CustomValue?>(), ArrayList(fields.customUserFields))
        })
        subscribe(getMailingListService, Action1<GetMailingListResponse> { response ->
            subscribedToMailingList = response.isSubscribed
            mailingListBox.isChecked = response.isSubscribed
        })
        subscribe(updateUserAccountService, Action1<UserAccountResponse> { onOnboardingCompleted() })
        subscribe(completeOnboardingService, Action1<UserAccountResponse> { onOnboardingCompleted() })
        subscribe(updateUserAccountService.errorObservable(), Action1<RetrofitError> { onSaveFailed() })
        subscribe(completeOnboardingService.errorObservable(), Action1<RetrofitError> { onSaveFailed() })

        customFieldsService.update()
        getMailingListService.update()
    }

    override fun setActivityContentView() {
        setContentView(R.layout.activity_update_user)
    }

    override fun getSaveButton(): View = findViewById(R.id.update_user_continue)

    /**
     * Only the fields meant for onboarding are asked for here.
     */
    override fun filterCustomUserField(customUserField: CustomUserField): Boolean = customUserField.showOnOnboarding

    /**
     * Going on needs valid fields only; nothing has to be changed first.
     */
    override fun validate() {
        getSaveButton().isEnabled = areFieldsValid()
    }

    /**
     * The profile fields are saved; the account follows. An unchanged name and opt-in only mark
     * onboarding as completed.
     */
    override fun onSaved() {
        setLoading(true)
        val displayName = displayNameField.text.toString().trim()
        val optIn = mailingListBox.isChecked
        if ((displayName.isNotEmpty() && displayName != initialDisplayName) || optIn != subscribedToMailingList) {
            updateUserAccountService.update(UpdateUserAccountRequest(displayName.ifEmpty { null }, null, optIn))
        } else {
            completeOnboardingService.update()
        }
    }

    /**
     * Onboarding can't be left half done: back leaves the app.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    private fun onOnboardingCompleted() {
        setLoading(false)
        MainNavigator(this).openMainWithPn()
        finish()
    }

    companion object {
        const val EXTRA_DISPLAY_NAME = "email"
        const val EXTRA_TOKEN = "token"
    }
}
