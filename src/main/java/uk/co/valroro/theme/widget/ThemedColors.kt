package uk.co.valroro.theme.widget

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.theme.style.currentTheme
import uk.co.valroro.rollingstones.R

/**
 * Layouts colour their views with the colour resources that the theme is seeded from, such as
 * @color/post_text. The remote configuration may change the theme's value of that colour, so a
 * themed view swaps such a colour for the theme's current one; any other colour stays as the
 * layout set it. Where two names share a seed colour, the first in this list wins.
 */
internal object ThemedColors {

    private val seeds = listOf(
        "wall_background" to R.color.wall_background,
        "wall_text" to R.color.wall_text,
        "wall_detail" to R.color.wall_detail,
        "wall_tint" to R.color.wall_tint,
        "post_background" to R.color.post_background,
        "post_text" to R.color.post_text,
        "post_detail" to R.color.post_detail,
        "post_tint" to R.color.post_tint,
        "top_bar_background" to R.color.top_bar_background,
        "top_bar_text" to R.color.top_bar_text,
        "top_bar_tint" to R.color.top_bar_tint,
        "side_menu_background" to R.color.side_menu_background,
        "side_menu_tint" to R.color.side_menu_tint
    )

    fun current(view: View, color: Int): Int {
        val name = seeds.firstOrNull { view.resources.getColor(it.second) == color }?.first ?: return color
        return view.currentTheme().getColor(name)
    }

    /**
     * A plain colour background is swapped; drawables and shapes are left alone.
     */
    fun applyToBackground(view: View) {
        val background = view.background
        if (background is ColorDrawable) {
            view.setBackgroundColor(current(view, background.color))
        }
    }
}
