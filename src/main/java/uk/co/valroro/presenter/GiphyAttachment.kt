package uk.co.valroro.presenter

import android.widget.ImageView
import android.widget.RelativeLayout
import app.trackers.AnalyticsTracker.MediaType
import com.bumptech.glide.Glide
import uk.co.valroro.api.request.CreateCommentRequest
import uk.co.valroro.api.service.S3Uploader
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.rollingstones.R

/**
 * A GIF from Giphy attached to a comment: it is sent by its Giphy id and shown from Giphy.
 */
class GiphyAttachment(val gifSet: GifSet) : Attachment(MediaType.GIF, gifSet.hiRes.url) {

    override fun createUploader(): S3Uploader? = null

    override fun addTo(request: CreateCommentRequest) {
        request.addGiphyGif(gifSet.id)
    }

    override fun displayIn(container: RelativeLayout) {
        val gif = container.findViewById<ImageView>(R.id.gif_image)
        gif.visibility = ImageView.VISIBLE
        Glide.with(gif).load(gifSet.hiRes.url).into(gif)
    }
}
