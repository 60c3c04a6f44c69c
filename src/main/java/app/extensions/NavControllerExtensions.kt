package app.extensions

import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Navigates by an action or destination id of the current graph, with optional arguments.
 */
fun NavController.navigateTo(@IdRes resId: Int, args: Bundle? = null) {
    navigate(resId, args)
}

/**
 * Opens the destination of the graph that declares the deep link uri, e.g. deeplink://post/12;
 * a uri that no destination declares is ignored.
 */
fun NavController.navigateToDeepLink(uri: Uri) {
    if (graph.hasDeepLink(uri)) {
        navigate(uri)
    }
}
