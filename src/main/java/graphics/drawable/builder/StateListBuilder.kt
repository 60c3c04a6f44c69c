package graphics.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds a two-state drawable: the enabled drawable shows while the view is selected or checked
 * (a liked post, the current tab), the default one otherwise.
 */
class StateListBuilder {

    private var defaultDrawable: Drawable? = null
    private var enabledDrawable: Drawable? = null

    fun addDefault(drawable: Drawable) {
        defaultDrawable = drawable
    }

    fun addEnabled(drawable: Drawable) {
        enabledDrawable = drawable
    }

    /**
     * The specific states go in before the default, since a StateListDrawable takes the first
     * entry that matches.
     */
    fun build(): Drawable {
        val states = StateListDrawable()
        enabledDrawable?.let {
            states.addState(intArrayOf(android.R.attr.state_selected), it)
            states.addState(intArrayOf(android.R.attr.state_checked), it)
        }
        defaultDrawable?.let { states.addState(intArrayOf(), it) }
        return states
    }
}
