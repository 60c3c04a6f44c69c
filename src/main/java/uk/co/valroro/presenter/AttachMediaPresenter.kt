package uk.co.valroro.presenter

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.navigation.PathUtils
import app.trackers.AnalyticsTracker.MediaType
import app.ui.fragment.AddCommentView
import app.ui.media.MediaPickListener
import com.amazonaws.event.ProgressEvent
import com.amazonaws.event.ProgressListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.MediaPickerDialog
import uk.co.valroro.giphy.GifSet

/**
 * The attachment of the comment being written: one photo, video or GIF at a time, picked with the
 * media picker or the Giphy picker. Picking another while one is attached asks first. Before the
 * comment is sent, a photo or video is uploaded, with its progress shown by the screen.
 */
class AttachMediaPresenter(private val view: AddCommentView) : MediaPickListener {

    /**
     * The media picker in use, which takes the answer to the camera permission request.
     */
    var mediaPicker: MediaPickerDialog? = null
        private set

    private var attachment: Attachment? = null
    private val context: Context by lazy { DiscipleApplication.getInstance() }
    private val discipleApi: DiscipleApi by lazy { DiscipleApplication.appComponent.discipleApiProvider.get() }

    fun initialize() {
        attachment = null
        view.toggleSendButtonEnabled(true)
    }

    fun bindMediaPicker(mediaPickerDialog: MediaPickerDialog) {
        mediaPicker = mediaPickerDialog
    }

    fun getDialog(): Fragment? = mediaPicker

    fun onAddMediaClicked() {
        replacing { view.startMediaPicker() }
    }

    fun onAddGifClicked() {
        replacing { view.startGiphyPicker() }
    }

    fun hasAttachment(): Boolean = attachment != null

    fun currentAttachment(): Attachment? = attachment

    fun clearAttachment() {
        attachment?.let { view.removeAttachment(it) }
        attachment = null
    }

    override fun onMediaPicked(openableFileUrl: String) {
        attachFile(MediaType.Photo, openableFileUrl)
    }

    override fun onVideoPicked(openableFileUrl: String) {
        attachFile(MediaType.Video, openableFileUrl)
    }

    override fun onCameraPhotoTaken() {
        mediaPicker?.getCapturedPath()?.let { attach(Attachment(MediaType.Photo, it)) }
    }

    override fun onCameraVideoRecorded() {
        mediaPicker?.getCapturedPath()?.let { attach(Attachment(MediaType.Video, it)) }
    }

    override fun onGifPicked(gifSet: GifSet) {
        attach(GiphyAttachment(gifSet))
    }

    /**
     * Hands the attachment to onUploaded once it is ready to go with the comment: at once when
     * there is none or it needs no upload, else when its upload completes. onError runs when the
     * upload fails.
     */
    fun uploadAttachment(context: Context, onUploaded: (Attachment?) -> Unit, onError: () -> Unit) {
        val current = attachment
        val uploader = current?.uploader
        if (current == null || uploader == null) {
            onUploaded(current)
            return
        }
        val progress = view.progressIndicator()
        val total = uploader.contentLength.coerceAtLeast(1L)
        var sent = 0L
        progress?.setVisibility(true)
        progress?.setIndicatorProgress(0)
        Observable.fromCallable { discipleApi.retrieveUploadParameters("") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ parameters ->
                    uploader.upload(ProgressListener { event ->
                        when (event.eventCode) {
                            ProgressEvent.COMPLETED_EVENT_CODE -> {
                                progress?.setVisibility(false)
                                onUploaded(current)
                            }
                            ProgressEvent.FAILED_EVENT_CODE -> {
                                progress?.setVisibility(false)
                                onError()
                            }
                            else -> {
                                sent += event.bytesTransferred
                                progress?.setIndicatorProgress((sent * 100 / total).toInt().coerceAtMost(100))
                            }
                        }
                    }, parameters)
                }, {
                    progress?.setVisibility(false)
                    onError()
                })
    }

    private fun replacing(pick: () -> Unit) {
        if (attachment == null) {
            pick()
        } else {
            view.showAttachReplaceWarning {
                clearAttachment()
                pick()
            }
        }
    }

    private fun attachFile(type: MediaType, openableFileUrl: String) {
        if (openableFileUrl.isEmpty()) return
        val path = PathUtils.resolver.resolve(context, Uri.parse(openableFileUrl))
        if (path.isNotEmpty()) attach(Attachment(type, path))
    }

    private fun attach(picked: Attachment) {
        clearAttachment()
        attachment = picked
        view.showAttachment(picked)
    }
}
