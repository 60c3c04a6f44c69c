package app.di

import android.content.Context
import androidx.annotation.PluralsRes

/**
 * Reads texts from the app's resources for code that holds no Context of its own.
 */
class ResourceProvider(private val context: Context) {

    /**
     * The plural text for count, with count filled in as its first argument.
     */
    fun plurals(@PluralsRes id: Int, count: Int): String = context.resources.getQuantityString(id, count, count)
}
