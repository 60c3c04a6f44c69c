package uk.co.valroro.theme.colors

import androidx.fragment.app.Fragment
import app.theme.AppTheme
import app.theme.style.currentTheme

/**
 * The colours of the app's theme, by name, such as "post_text".
 */
class ThemeColors(private val theme: AppTheme) {

    fun colorOf(name: String): Int = theme.getColor(name)

    companion object {

        /**
         * The fragment must be attached to an activity.
         */
        fun from(fragment: Fragment): ThemeColors = ThemeColors(fragment.currentTheme())
    }
}
