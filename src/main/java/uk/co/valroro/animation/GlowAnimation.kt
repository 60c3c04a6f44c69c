package uk.co.valroro.animation

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Makes a view pulse, fading between full and faint, until stopped; used for the "live" light.
 */
class GlowAnimation(private val view: View) {

    private val pulse = AlphaAnimation(1.0f, 0.2f).apply {
        duration = 800
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }

    fun start() {
        view.startAnimation(pulse)
    }

    fun stop() {
        view.clearAnimation()
    }
}
