package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.core.common.events.EventDispatcher
import app.di2.FmConversationUpdater
import app.messaging.FileUploader
import app.navigation.NavHelper
import uk.co.valroro.rollingstones.R

/**
 * Any notification with a message or a path that no other kind claims. Its path opens the screen
 * of the navigation graph that declares it, such as /post/12.
 */
class GenericPn(messageString: String, path: String, reducedApiRequestsUntil: Long?) :
    BasePn(messageString, path, reducedApiRequestsUntil) {

    override fun navigate(activity: FragmentActivity) {
        val navController = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.findNavController() ?: return
        NavHelper().handleUrl(activity, navController, deeplink, false)
    }

    /**
     * Shown as a banner by the activity in front, and in the tray as well.
     */
    override fun handleFmPn(conversations: FmConversationUpdater, counts: EventDispatcher, messages: FileUploader): Boolean {
        messages.post(this)
        return false
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenericPn> {
            override fun createFromParcel(parcel: Parcel): GenericPn {
                val base = BaseFields(parcel)
                return GenericPn(base.msg, base.path, base.reducedApiRequestsUntil)
            }

            override fun newArray(size: Int): Array<GenericPn?> = arrayOfNulls(size)
        }
    }
}
