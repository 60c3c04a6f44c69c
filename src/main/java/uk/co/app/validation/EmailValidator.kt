package uk.co.app.validation

import android.util.Patterns

/**
 * Checks that a typed email address is well formed. Blank or missing input is not valid.
 */
object EmailValidator {

    fun isValid(email: String?): Boolean {
        return !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
}
