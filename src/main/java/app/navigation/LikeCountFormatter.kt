package app.navigation

import java.util.Locale

/**
 * Short counts for the like and comment labels: 999, 1.2K, 12K, 3.4M.
 */
object LikeCountFormatter {

    fun format(count: Int): String = when {
        count < 1000 -> count.toString()
        count < 1_000_000 -> shorten(count / 1000.0, "K")
        else -> shorten(count / 1_000_000.0, "M")
    }

    /**
     * One decimal below ten, none above, and a trailing ".0" dropped: 1.0K reads 1K.
     */
    private fun shorten(value: Double, suffix: String): String {
        val text = if (value < 10) String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10) else Math.floor(value).toInt().toString()
        return text.removeSuffix(".0") + suffix
    }
}
