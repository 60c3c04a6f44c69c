/*
 * Recolours a collapsing toolbar once, when it is built. Its background goes through
 * ThemedColors.applyToBackground. A content scrim that is a plain ColorDrawable gets the colour
 * ThemedColors.current returns for its present colour; any other scrim, or none, is left as it is.
 */
package uk.co.valroro.theme.widget.layout

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout
import uk.co.valroro.theme.widget.ThemedColors

/**
 * A collapsing toolbar whose background and collapsed scrim take the app's theme colours (see
 * ThemedColors).
 */
class DCollapsingToolbarLayout : CollapsingToolbarLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever constructor's super call, so the colours from XML and the style are
     * already set when they are read here.
     */
    init {
        // In the layout editor the XML colours are kept.
        if (!isInEditMode) {
            ThemedColors.applyToBackground(this)
            (contentScrim as? ColorDrawable)?.let { setContentScrimColor(ThemedColors.current(this, it.color)) }
        }
    }
}
