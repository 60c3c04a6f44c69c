package uk.co.valroro.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

/**
 * The surface a video plays on, drawn at the video's own aspect ratio rather than stretched to
 * the view.
 */
class ExoTextureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    /**
     * START_END: the video spans the view from its start to its end edge and is centred
     * vertically.
     */
    enum class ScaleType {
        START_END
    }

    private var videoWidth = 0f
    private var videoHeight = 0f
    private var scaleType = ScaleType.START_END

    fun setVideoSize(videoWidth: Float, videoHeight: Float, scaleType: ScaleType) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        this.scaleType = scaleType
        updateTransform()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTransform()
    }

    /**
     * A TextureView stretches its content to its own size; the vertical scale brings the video
     * back to its ratio. Nothing changes until both sizes are known.
     */
    private fun updateTransform() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        if (videoWidth <= 0f || videoHeight <= 0f || viewWidth <= 0f || viewHeight <= 0f) return
        val matrix = Matrix()
        when (scaleType) {
            ScaleType.START_END -> {
                val scaledHeight = viewWidth * videoHeight / videoWidth
                matrix.setScale(1f, scaledHeight / viewHeight, viewWidth / 2f, viewHeight / 2f)
            }
        }
        setTransform(matrix)
    }
}
