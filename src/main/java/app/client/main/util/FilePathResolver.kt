package app.client.main.util

import android.app.Activity
import android.net.Uri
import app.navigation.PathUtils

/**
 * The path of a file the user picked, readable by the app; content from a provider is first
 * copied into the app's cache.
 */
object FilePathResolver {

    fun getRealPath(activity: Activity, uri: Uri): String = PathUtils.resolver.resolve(activity, uri)
}
