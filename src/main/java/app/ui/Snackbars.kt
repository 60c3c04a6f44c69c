/*
 * Shows Material snackbars on a view chosen at construction. Error snackbars have red backgrounds
 * and white text, and their content layout can be turned 180 degrees. Plain snackbars get an OK
 * action that does nothing else, so tapping it just dismisses them. Only the latest error snackbar
 * is kept in the snackbar field, so isShowing reflects that one alone.
 */
package app.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import uk.co.valroro.rollingstones.R

class Snackbars {
    private val view: View?
    private var snackbar: Snackbar? = null
    /**
     * Cleared by disableRotation, or when the activity has no error_snackbar view.
     */
    private var needsRotation: Boolean = true

    constructor(view: View?) {
        this.view = view
    }

    constructor(activity: Activity?) {
        view = getSnackbarAttachView(activity)
    }

    fun disableRotation(): Snackbars {
        needsRotation = false
        return this
    }

    fun isShowing(): Boolean {
        // Returns false until an error snackbar has been made.
        return snackbar?.isShownOrQueued() ?: false
    }

    fun showNoNetworkError() {
        // Stops a second error snackbar while one is already shown or queued.
        if (isShowing()) return
        showErrorSnackbar("No Internet Connection")
    }

    fun showErrorSnackbar(text: String?) {
        // Throws if no attach view was found, for example when the activity was null.
        snackbar = Snackbar.make(view!!, text!!, Snackbar.LENGTH_LONG)
        if (needsRotation) {
            val layout = (snackbar!!.getView() as Snackbar.SnackbarLayout)
            // Turns only the first LinearLayout child, which holds the text and action, then
            // stops.
            loop@ for (i in 0..layout.getChildCount() - 1) {
                val child = layout.getChildAt(i)
                if (child is LinearLayout) {
                    child.setRotation(180f)
                    break@loop
                }
            }
        }

        val view = snackbar!!.getView()
        val textView = view.findViewById<TextView>(R.id.snackbar_text)
        view.setBackgroundColor(Color.RED)
        textView.setBackgroundColor(Color.RED)
        textView.setTextColor(Color.WHITE)
        snackbar!!.show()
    }

    fun showSnackbar(text: String?) {
        // Not stored in the field, so isShowing ignores plain snackbars.
        val snackbar = Snackbar.make(view!!, text!!, Snackbar.LENGTH_LONG)
        showSnackbar(snackbar)
    }

    fun showSnackbar(textResId: Int) {
        val snackbar = Snackbar.make(view!!, textResId, Snackbar.LENGTH_LONG)
        showSnackbar(snackbar)
    }

    // Falls back to the activity content view and then skips the rotation.
    private fun getSnackbarAttachView(activity: Activity?): View? {
        // Prefers the dedicated error_snackbar view; rotation stays on only when that view exists.
        var attachView = activity?.findViewById<View>(R.id.error_snackbar)
        if (attachView == null) {
            needsRotation = false
            attachView = activity?.findViewById(android.R.id.content)
        }
        return attachView
    }

    fun showSnackbar(snackbar: Snackbar) {
        snackbar.setAction("OK", NoOpClickListener)
        snackbar.show()
    }

    object NoOpClickListener: View.OnClickListener {
        override fun onClick(view: View?) {

        }
    }
}
