/*
 * Extension helpers run work only when the device is online. Otherwise they show a no-network
 * snackbar if the fragment still has a view. checkOnline runs the task on the caller's thread,
 * while asyncIfOnline passes it to Anko's doAsync.
 */
package app.ui.fragment

import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import net.dorveza.ConnectivityUtils
import app.ui.SnackbarHelper

fun Fragment.checkOnline(task: () -> Unit) {
    if (ConnectivityUtils.isOnline(activity))
        task()
    else if (view != null)
        SnackbarHelper(view).showNoNetworkError()
}

/**
 * Returns null once the view is gone, so callers use a safe call. The helper itself is built from
 * the activity.
 */
fun Fragment.snackbars(): SnackbarHelper? {
    if (view == null)
        return null

    return SnackbarHelper(activity)
}

fun <T : Fragment> T.asyncIfOnline(task: AnkoAsyncContext<T>.() -> Unit) {
    if (ConnectivityUtils.isOnline(activity))
        doAsync(task)
    else if (view != null)
        showNoNetworkError()
}

fun Fragment.showNoNetworkError() {
    snackbars()?.showNoNetworkError()
}

@JvmName("showNoNetworkErrorFor")
fun showNoNetworkError(fragment: Fragment) {
    fragment.showNoNetworkError()
}
