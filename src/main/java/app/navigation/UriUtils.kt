package app.navigation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileInputStream
import java.io.InputStream

/**
 * Reading picked media: keeping access to a document uri and decoding a bounded preview.
 */
object UriUtils {

    /**
     * Keeps read access to a document across restarts. Uris that grant no persistable permission,
     * such as plain gallery content, are left as they are.
     */
    @JvmStatic
    fun takePermission(context: Context, uri: Uri) {
        try {
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // no persistable grant on this uri
        }
    }

    /**
     * Decodes the image at a power-of-two scale so that it is no smaller than the given size and
     * no larger than needed. Null when the uri can't be read or is not an image.
     */
    @JvmStatic
    fun decodeBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (open(context, uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return open(context, uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * A plain path, as the path resolver gives, is read as a file.
     */
    private fun open(context: Context, uri: Uri): InputStream? =
        try {
            if (uri.scheme == null || uri.scheme == "file") FileInputStream(uri.path) else context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        }
}
