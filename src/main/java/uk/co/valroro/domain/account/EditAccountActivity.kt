package uk.co.valroro.domain.account

import android.os.Bundle
import app.account.repository.AccountRepository
import uk.co.valroro.activity.EditProfileActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.model.CustomValue as ProfileValue

/**
 * Edits the profile fields of the user's own account. Once saved, the account is loaded again,
 * so the profile shows the new values.
 */
class EditAccountActivity : EditProfileActivity() {

    lateinit var accountRepository: AccountRepository

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
        val extras = intent.extras ?: return
        val values = extras.getParcelableArrayList<ProfileValue>(ARG_VALUES) ?: ArrayList()
        val fields = extras.getSerializable(ARG_FIELDS) as ArrayList<CustomUserField>? ?: ArrayList()
        setCustomFields(ArrayList<ProfileValue?>(values), fields)
    }

    override fun onSaved() {
        accountRepository.refreshAccount()
        super.onSaved()
    }

    companion object {
        private const val ARG_VALUES = "account_values"
        private const val ARG_FIELDS = "account_fields"

        /**
         * Each value travels with the type of its field, which the editor shows it by.
         */
        fun createArguments(customValues: ArrayList<CustomValue>, customFields: ArrayList<CustomUserField>): Bundle {
            val values = ArrayList(customValues.map { value ->
                val type = customFields.firstOrNull { it.id == value.fieldId }?.valueType
                ProfileValue(value.fieldId, value.text, type ?: uk.co.valroro.model.ValueType.unknown)
            })
            return Bundle().apply {
                putParcelableArrayList(ARG_VALUES, values)
                putSerializable(ARG_FIELDS, customFields)
            }
        }
    }
}
