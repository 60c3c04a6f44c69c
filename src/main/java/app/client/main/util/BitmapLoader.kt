package app.client.main.util

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import app.navigation.UriUtils
import java.io.IOException

/**
 * Loads a picked picture for use as an avatar, decoded no larger than needed for a side of
 * MAX_SIZE pixels.
 */
object BitmapLoader {

    private const val MAX_SIZE = 1024

    @Throws(IOException::class)
    fun load(activity: Activity, uri: Uri): Bitmap? {
        return UriUtils.decodeBitmap(activity, uri, MAX_SIZE, MAX_SIZE)
                ?: throw IOException("Not a readable image: $uri")
    }
}
