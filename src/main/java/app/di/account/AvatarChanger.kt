/*
 * Lets the user change their avatar. pickAvatar requests storage read permission tagged with
 * CHANGE_AVATAR. The host activity must forward its results to onActivityResult, which loads the
 * picked image, shows it locally and sends it to the avatar upload service.
 */
package app.di.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import javax.inject.Inject
import uk.co.valroro.api.service.AvatarUploadService
import uk.co.valroro.application.DiscipleApplication
import app.display.image.GlideImageDisplayer
import app.client.main.util.BitmapLoader
import app.client.main.util.FilePathResolver
import app.navigation.PermissionRequester
import app.navigation.UserHelper
import app.ui.common.RequestCode
import uk.co.valroro.logging.Logger as Log2
import uk.co.valroro.rollingstones.R
import java.io.IOException

class AvatarChanger(private val activity: Activity) {

    @Inject lateinit var userHelper: UserHelper
    @Inject lateinit var avatarUploadService: AvatarUploadService

    init {
        // The fields are injected here, so they are set as soon as the constructor returns.
        DiscipleApplication.appComponent.inject(this)
    }

    fun pickAvatar() {
        PermissionRequester().requestPermissions(
                activity,
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                RequestCode.CHANGE_AVATAR)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log2.d(requestCode, resultCode)

        // The request code is compared against the enum's ordinal, so the request that started the
        // pick must use that same ordinal.
        if (requestCode != RequestCode.CHANGE_AVATAR.ordinal || resultCode != Activity.RESULT_OK) {
            return  // Not an avatar pick, or it was cancelled
        }

        // A successful result must carry an intent with a data URI, because a null at either level
        // throws.
        val fileUri = Uri.parse(
            FilePathResolver.getRealPath(activity, data!!.data!!)
        )

        val bitmap = try {
            BitmapLoader.load(activity, fileUri)
        } catch (e: IOException) {
            // Incorrect image or could not open it
            e.printStackTrace()
            Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_SHORT).show()
            return
        }

        // A null bitmap skips both the local preview and the upload without any message.
        if (bitmap != null) {

            // A signed-in user is required here, and the local image is keyed by that user's id.
            val me = userHelper.getUser()!!
            GlideImageDisplayer.setLocalBitmap(activity, bitmap, me.id)

            // Update avatar in the API
            avatarUploadService.update(AvatarUploadService.AvatarUploadParams(
                    bitmap,
                    fileUri.path!!))
        }
    }

}
