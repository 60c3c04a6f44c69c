package app.navigation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.common.RequestCode
import uk.co.valroro.helpers.PermissionCallback
import uk.co.valroro.logging.Logger

/**
 * Asks for runtime permissions under one of the app's request codes and acts on the answer.
 */
class PermissionRequester {

    /**
     * The callbacks waiting for the answer to a request, by request code.
     */
    private val callbacks = HashMap<Int, Answer>()

    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: RequestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode.ordinal)
    }

    /**
     * Asks only for the permissions not granted yet; when all are granted already, callback hears
     * onSuccess at once. Otherwise it hears the answer once the activity hands it to
     * handlePermissionsResult: with allRequired every permission must be granted, else one is
     * enough.
     */
    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: RequestCode,
                           callback: PermissionCallback, allRequired: Boolean) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onSuccess()
            return
        }
        callbacks[requestCode.ordinal] = Answer(callback, allRequired)
        requestPermissions(activity, missing, requestCode)
    }

    /**
     * A request made with a callback gets its answer there. Otherwise nothing happens unless every
     * permission asked for was granted. A granted avatar request goes
     * on to the image picker, whose result comes back to the activity under the same request code;
     * any other request is handed back to the picker that asked for it, if any.
     */
    fun handlePermissionsResult(picker: Fragment?, activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val answer = callbacks.remove(requestCode)
        if (answer != null) {
            val grants = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
            val accepted = grants.isNotEmpty() && if (answer.allRequired) grants.all { it } else grants.any { it }
            if (accepted) answer.callback.onSuccess() else answer.callback.onDenied()
            return
        }
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            Logger.log("Permissions refused", requestCode, permissions.joinToString())
            return
        }
        if (requestCode == RequestCode.CHANGE_AVATAR.ordinal) {
            val pickImage = Intent(Intent.ACTION_PICK).setType("image/*")
            activity.startActivityForResult(pickImage, RequestCode.CHANGE_AVATAR.ordinal)
        } else {
            picker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private class Answer(val callback: PermissionCallback, val allRequired: Boolean)
}
