/*
 * Declares what a settings screen offers to the code driving it: progress, keyboard, submit and
 * error toggles, text display, string-resource lookup, saved and warning feedback, and closing or
 * dismissing.
 */
package u.a.b.m.settings

interface SettingsView {
    fun hideProgress()

    fun showProgress()

    fun clearEmail()

    fun hideError()

    fun finishView()

    fun hideKeyboard()

    fun showKeyboard()

    fun enableSubmit()

    fun disableSubmit()

    fun showEmail(email: String)

    fun showError(errorMessage: String)

    fun showMessage(message: String)

    fun getString(stringResourceId: Int): String

    fun showTitle(title: String)

    fun showHint(hint: String)

    fun showButtonText(buttonText: String)

    fun dismiss()

    fun close()

    fun showDialog()

    fun showSaved()

    fun showWarning()
}
