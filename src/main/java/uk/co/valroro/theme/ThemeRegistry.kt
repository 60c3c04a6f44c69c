package uk.co.valroro.theme

import android.content.Context
import app.theme.AppTheme
import app.theme.style.currentTheme

/**
 * Where screens look up the app's one theme.
 */
object ThemeRegistry {

    fun get(context: Context): AppTheme = context.currentTheme()
}
