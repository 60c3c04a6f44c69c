package app.ui

import android.app.Activity
import android.view.View

/**
 * Shows the app's snackbars for a screen: plain messages, red error messages and the
 * no-connection error. The snackbar attaches to the activity's error_snackbar view, or to its
 * content view, or to the given view.
 */
class SnackbarHelper private constructor(private val snackbars: Snackbars) {

    constructor(activity: Activity?) : this(Snackbars(activity))

    constructor(view: View?) : this(Snackbars(view))

    fun show(text: String?) {
        snackbars.showSnackbar(text)
    }

    fun show(textResId: Int) {
        snackbars.showSnackbar(textResId)
    }

    fun showSnackbar(text: String?) {
        snackbars.showSnackbar(text)
    }

    fun showErrorSnackbar(text: String?) {
        snackbars.showErrorSnackbar(text)
    }

    /**
     * Nothing is shown while the previous error snackbar of this helper is still on screen.
     */
    fun showNoNetworkError() {
        snackbars.showNoNetworkError()
    }

    fun showNoConnection() {
        snackbars.showNoNetworkError()
    }
}
