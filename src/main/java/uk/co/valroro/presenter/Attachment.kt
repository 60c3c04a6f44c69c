package uk.co.valroro.presenter

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.RelativeLayout
import app.trackers.AnalyticsTracker.MediaType
import com.bumptech.glide.Glide
import uk.co.valroro.api.request.CreateCommentRequest
import uk.co.valroro.api.service.S3ImageUploader
import uk.co.valroro.api.service.S3Uploader
import uk.co.valroro.api.service.S3VideoUploader
import uk.co.valroro.rollingstones.R
import java.io.File

/**
 * A photo, video or GIF attached to a comment being written: it shows its thumbnail in the
 * comment bar and adds itself to the comment request. A photo or video is a file on the device,
 * uploaded before the comment is sent.
 */
open class Attachment(val type: MediaType, val path: String) {

    /**
     * The upload of the file, made once; null for a GIF, which Giphy already hosts.
     */
    val uploader: S3Uploader? by lazy { createUploader() }

    protected open fun createUploader(): S3Uploader? = when (type) {
        MediaType.Video -> S3VideoUploader(File(path))
        else -> S3ImageUploader(BitmapFactory.decodeFile(path), path)
    }

    /**
     * The media goes in the request under the key it was uploaded as.
     */
    open fun addTo(request: CreateCommentRequest) {
        uploader?.addMediaTo(request)
    }

    open fun displayIn(container: RelativeLayout) {
        val thumbnail = container.findViewById<ImageView>(R.id.media_thumb_image)
        thumbnail.visibility = ImageView.VISIBLE
        Glide.with(thumbnail).load(File(path)).into(thumbnail)
    }
}
