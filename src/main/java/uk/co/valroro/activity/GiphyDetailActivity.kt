/*
 * Shows one GIF full screen. It reads a GifSet from the launching intent's "GIPHY_PARCELABLE"
 * extra, loads its hiRes URL into the zoomed image and fades in a next button. Tapping the image
 * backs out, while the next button sends the same GifSet back to the caller with RESULT_OK.
 */
package uk.co.valroro.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.view.ViewCompat
import kotlinx.android.synthetic.main.activity_giphy_detail.*
import uk.co.valroro.giphy.GifSet
import app.display.image.ImageLoader
import uk.co.valroro.rollingstones.R

class GiphyDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent window background lets whatever sits behind this activity show around
        // the layout.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.activity_giphy_detail)
        val gifSet = intent.getParcelableExtra<GifSet>("GIPHY_PARCELABLE")
        showDetail(gifSet)
    }

    private fun showDetail(gifSet: GifSet) {
        // The next button starts at whatever alpha the layout gives it, then fades to fully opaque
        // over 500 ms after a 500 ms delay.
        ViewCompat.animate(next_button).apply {
            alpha(1f)
            setStartDelay(500)
            setDuration(500)
        }.start()
        ImageLoader.loadUrl(zoomed_image, gifSet.hiRes.url)
        zoomed_image.setOnClickListener { onBackPressed() }
        next_button.setOnClickListener {
            val data = Intent()
            data.putExtra("GIPHY_PARCELABLE", gifSet)
            setResult(RESULT_OK, data)
            finish();
        }
    }

}
