/*
 * Turns an activity result back into a call on a MediaPickListener. Both handleActivityResult
 * overloads go through handleActivityResultWithListener, the first with no listener. That method
 * maps the integer request code to a RequestCode and forwards picked media, a camera photo, a
 * recorded video, a picked video or a chosen GIF set. Any other code, or a null listener, ends
 * with nothing called.
 */
package app.ui.common

import android.app.Activity
import android.content.Intent
import app.ui.media.MediaPickListener
import uk.co.valroro.giphy.GifSet

class ActivityResultHelper {
    fun handleActivityResult(rc: Int, resultCode: Int, intent: Intent?, activity: Activity) {
        handleActivityResultWithListener(rc, resultCode, intent, activity, null)
    }

    fun handleActivityResult(rc: Int, resultCode: Int, intent: Intent?, activity: Activity, listener: MediaPickListener?) {
        handleActivityResultWithListener(rc, resultCode, intent, activity, listener)
    }

    fun handleActivityResultWithListener(requestCode: Int, resultCode: Int, intent: Intent?, activity: Activity, switchedListener: MediaPickListener?) {

        // Maps the integer back by ordinal; a number with no matching constant gives null and
        // nothing happens.
        val rc = RequestCode.fromCode(requestCode)
        rc?.let {
            when (rc) {
                RequestCode.PICK_MEDIA -> {
                    // A cancelled or failed result is dropped. Because let is inline, this return
                    // leaves the whole method.
                    if (resultCode != Activity.RESULT_OK) return
                    switchedListener?.let {
                        // A result with no data URI still calls the listener, passing "".
                        val openableFileUrl = intent?.dataString ?: ""
                        switchedListener.onMediaPicked(openableFileUrl)
                    }
                }
                RequestCode.PICK_CAMERA -> {
                    if (resultCode != Activity.RESULT_OK) return
                    switchedListener?.let {
                        switchedListener.onCameraPhotoTaken()
                    }
                }
                RequestCode.PICK_VIDEO -> {
                    if (resultCode != Activity.RESULT_OK) return
                    switchedListener?.let {
                        switchedListener.onCameraVideoRecorded()
                    }
                }
                RequestCode.PICK_MEDIA_VIDEO -> {
                    if (resultCode != Activity.RESULT_OK) return
                    switchedListener?.let {
                        val openableFileUrl = intent?.dataString ?: ""
                        switchedListener.onVideoPicked(openableFileUrl)
                    }
                }
                RequestCode.PICK_GIPHY -> {
                    // This branch does not check resultCode. It delivers only when the intent
                    // carries a GifSet under that extra key.
                    val gifSet: GifSet? = intent?.getParcelableExtra("GIPHY_PARCELABLE")
                    gifSet?.let {
                        switchedListener?.let {
                            switchedListener.onGifPicked(gifSet)
                        }
                    }

                }

                else -> {
                }
            }
        }
    }
}
