package app.navigation

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads bundled images into views through Glide, which scales them to the view and keeps large
 * bitmaps off the main thread.
 */
class ImageHelper {

    companion object {

        fun display(imageView: ImageView, @DrawableRes drawable: Int, context: Context) {
            Glide.with(context).load(drawable).into(imageView)
        }
    }
}
