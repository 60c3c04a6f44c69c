package uk.co.valroro.theme

import android.content.Context
import app.theme.AppTheme
import app.theme.style.currentTheme

/**
 * The app's theme: colours and shapes that the remote configuration may change.
 */
object ThemeManager {

    fun from(context: Context): AppTheme = context.currentTheme()
}
