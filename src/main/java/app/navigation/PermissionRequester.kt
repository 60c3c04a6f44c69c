package app.navigation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.ui.common.RequestCode
import uk.co.valroro.logging.Logger

/**
 * Asks for runtime permissions under one of the app's request codes and acts on the answer.
 */
class PermissionRequester {

    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: RequestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode.ordinal)
    }

    /**
     * Nothing happens unless every permission asked for was granted. A granted avatar request goes
     * on to the image picker, whose result comes back to the activity under the same request code;
     * any other request is handed back to the picker that asked for it, if any.
     */
    fun handlePermissionsResult(picker: Fragment?, activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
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
}
