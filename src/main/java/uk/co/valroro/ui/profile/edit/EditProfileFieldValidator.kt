package uk.co.valroro.ui.profile.edit

import android.util.Patterns
import android.widget.LinearLayout
import app.network.error.CustomFieldType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.jetbrains.anko.forEachChild
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.FriendsPagerActivityVM

/**
 * Checks the custom field editors of the edit profile screen: a mandatory field needs a value, a
 * URL field a web address and a date field a yyyy-MM-dd date. Empty optional fields are valid.
 */
class EditProfileFieldValidator {

    /**
     * Checks every editor in container and shows each one's error; true when all are valid.
     */
    fun isValid(container: LinearLayout, plainColours: Boolean): Boolean {
        var valid = true
        container.forEachChild {
            if (it is FriendsPagerActivityVM) {
                update(it, plainColours)
                if (errorFor(it) != null) valid = false
            }
        }
        return valid
    }

    /**
     * Shows or clears the error of one editor.
     */
    fun update(view: FriendsPagerActivityVM, plainColours: Boolean) {
        view.showError(errorFor(view), plainColours)
    }

    /**
     * Like isValid, without showing anything.
     */
    fun hasValidValues(container: LinearLayout): Boolean {
        var valid = true
        container.forEachChild {
            if (it is FriendsPagerActivityVM && errorFor(it) != null) valid = false
        }
        return valid
    }

    private fun errorFor(view: FriendsPagerActivityVM): String? {
        val value = view.currentValue()
        val resources = view.resources
        if (value.isEmpty()) {
            return if (view.field.mandatory) resources.getString(R.string.edit_profile_field_required) else null
        }
        return when (view.field.type) {
            CustomFieldType.URL ->
                if (Patterns.WEB_URL.matcher(value).matches()) null
                else resources.getString(R.string.edit_profile_field_invalid_url)
            CustomFieldType.DATE ->
                if (isDate(value)) null
                else resources.getString(R.string.edit_profile_field_invalid_date, FriendsPagerActivityVM.DATE_HINT)
            else -> null
        }
    }

    private fun isDate(value: String): Boolean {
        val format = SimpleDateFormat(FriendsPagerActivityVM.DATE_HINT, Locale.US)
        format.isLenient = false
        return try {
            format.parse(value)
            true
        } catch (e: ParseException) {
            false
        }
    }
}
