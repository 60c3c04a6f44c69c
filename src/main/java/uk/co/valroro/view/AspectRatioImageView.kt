package uk.co.valroro.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height follows its width and the image's aspect ratio (width / height),
 * so the space of an image is laid out before the image has loaded. A ratio of 0 means unknown:
 * the view is then measured as usual.
 */
class AspectRatioImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * A width of 1080 with a ratio of 1.5 gives a height of 720.
     */
    var aspectRatio = 0f
        @JvmName("assignAspectRatio")
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio > 0f) {
            val width = measuredWidth
            setMeasuredDimension(width, (width / aspectRatio).toInt())
        }
    }
}
