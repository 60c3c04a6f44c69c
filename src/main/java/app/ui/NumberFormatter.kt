package app.ui

import java.util.Locale

/**
 * Formats numbers for display.
 */
object NumberFormatter {

    /**
     * A duration in seconds as m:ss, or h:mm:ss from one hour on: 75 gives "1:15", 3725 gives
     * "1:02:05".
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val rest = seconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, rest)
        }
    }
}
