package app.theme.style

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.theme.AppTheme

/**
 * The app's theme as screens look it up, the same as the currentTheme() extensions.
 */
object AttributeStyles {

    @JvmStatic
    fun currentTheme(view: View): AppTheme = view.currentTheme()

    @JvmStatic
    fun currentTheme(context: Context): AppTheme = context.currentTheme()

    @JvmStatic
    fun currentTheme(fragment: Fragment): AppTheme = fragment.currentTheme()

    @JvmStatic
    fun from(context: Context): AppTheme = context.currentTheme()
}
