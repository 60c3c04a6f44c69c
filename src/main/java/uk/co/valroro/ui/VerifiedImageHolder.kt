package uk.co.valroro.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import uk.co.valroro.rollingstones.R

/**
 * Holds a user's avatar and puts the verified tick on its corner for verified users.
 */
class VerifiedImageHolder @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val badge = ImageView(context).apply {
        setImageResource(R.drawable.icon_tick)
        visibility = View.GONE
    }

    /**
     * The badge is added after the inflated avatar, so it is drawn on top of it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val size = resources.getDimensionPixelSize(R.dimen.spacing_large)
        addView(badge, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END))
    }

    fun setVerified(verified: Boolean) {
        badge.visibility = if (verified) View.VISIBLE else View.GONE
    }
}
