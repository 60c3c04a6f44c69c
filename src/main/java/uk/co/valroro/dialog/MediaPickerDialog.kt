package uk.co.valroro.dialog

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import app.ui.common.RequestCode
import java.io.File
import uk.co.valroro.rollingstones.R

/**
 * Lets the user attach media: a photo or a video from the gallery, or one taken with the camera.
 * The chosen picker is started from the activity under its request code (PICK_MEDIA,
 * PICK_MEDIA_VIDEO, PICK_CAMERA, PICK_VIDEO), so the result arrives where the activity routes
 * it. A camera capture is written to getCapturedPath(). The camera needs its permission first;
 * the permission result is handed back here through onRequestPermissionsResult.
 */
class MediaPickerDialog : DialogFragment() {

    private var capturedPath: String? = null

    /**
     * The file the last camera capture was written to, or null before any capture.
     */
    fun getCapturedPath(): String? = capturedPath

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        capturedPath = savedInstanceState?.getString(STATE_CAPTURED_PATH)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CAPTURED_PATH, capturedPath)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = arrayOf(
            getString(R.string.media_picker_photo),
            getString(R.string.media_picker_video),
            getString(R.string.media_picker_take_photo),
            getString(R.string.media_picker_record_video))
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.media_picker_title)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> pickFromGallery("image/*", RequestCode.PICK_MEDIA)
                    1 -> pickFromGallery("video/*", RequestCode.PICK_MEDIA_VIDEO)
                    2 -> capture(RequestCode.PICK_CAMERA)
                    3 -> capture(RequestCode.PICK_VIDEO)
                }
            }
            .create()
    }

    private fun pickFromGallery(type: String, requestCode: RequestCode) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
        requireActivity().startActivityForResult(intent, requestCode.ordinal)
    }

    /**
     * Without the camera permission it is asked for first, under the capture's request code.
     */
    private fun capture(requestCode: RequestCode) {
        val activity = requireActivity()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode.ordinal)
            return
        }
        val isVideo = requestCode == RequestCode.PICK_VIDEO
        val directory = File(activity.getExternalFilesDir(null), CAPTURE_DIRECTORY).apply { mkdirs() }
        val file = File(directory, "capture_${System.currentTimeMillis()}" + if (isVideo) ".mp4" else ".jpg")
        capturedPath = file.absolutePath

        val uri: Uri = FileProvider.getUriForFile(activity, activity.packageName + FILE_PROVIDER_SUFFIX, file)
        val intent = Intent(if (isVideo) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode.ordinal)
    }

    /**
     * Called once the camera permission asked for by capture has been granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (RequestCode.fromCode(requestCode)) {
            RequestCode.PICK_CAMERA -> if (granted) capture(RequestCode.PICK_CAMERA)
            RequestCode.PICK_VIDEO -> if (granted) capture(RequestCode.PICK_VIDEO)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        private const val STATE_CAPTURED_PATH = "captured_path"
        private const val CAPTURE_DIRECTORY = "captures"
        /**
         * The manifest's FileProvider authority is the package name with this suffix; its paths
         * are res/xml/media_capture_paths.
         */
        const val FILE_PROVIDER_SUFFIX = ".fileprovider"

        fun newInstance(): MediaPickerDialog = MediaPickerDialog()
    }
}
