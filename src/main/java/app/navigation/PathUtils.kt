package app.navigation

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked media uri into a file path the app can read and upload.
 */
object PathUtils {

    @JvmField
    val resolver = Resolver()

    class Resolver {

        /**
         * A file uri gives its own path. Content from a provider is copied into the app's cache,
         * keeping its display name, because providers don't hand out paths; an uri that can't be
         * read gives an empty path.
         */
        fun resolve(context: Context, uri: Uri): String {
            if (uri.scheme == null || uri.scheme == "file") {
                return uri.path ?: ""
            }
            val input = try {
                context.contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                null
            } ?: return ""
            val file = File(context.cacheDir, File(displayName(context, uri)).name)
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return file.absolutePath
        }

        private fun displayName(context: Context, uri: Uri): String {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    return it.getString(0)
                }
            }
            return uri.lastPathSegment ?: "picked_media"
        }
    }
}
