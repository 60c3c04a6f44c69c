/*
 * Adds no fields of its own, so it is written and read with the base fields only; opening it
 * ignores the path and goes to the live screen.
 */
package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.core.common.events.EventDispatcher
import app.di2.FmConversationUpdater
import app.messaging.FileUploader
import app.navigation.DeepLinkHandler

/**
 * A live stream has started: opens the live screen.
 */
class LivePn(messageString: String, path: String, reducedApiRequestsUntil: Long?) :
    BasePn(messageString, path, reducedApiRequestsUntil) {

    override fun navigate(activity: FragmentActivity) {
        DeepLinkHandler(activity).openLive()
    }

    /**
     * Posted for a banner in the running app; false still lets a system notification show.
     */
    override fun handleFmPn(conversations: FmConversationUpdater, counts: EventDispatcher, messages: FileUploader): Boolean {
        messages.post(this)
        return false
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LivePn> {
            override fun createFromParcel(parcel: Parcel): LivePn {
                // Matches the inherited writeToParcel, which writes nothing more.
                val base = BaseFields(parcel)
                return LivePn(base.msg, base.path, base.reducedApiRequestsUntil)
            }

            override fun newArray(size: Int): Array<LivePn?> = arrayOfNulls(size)
        }
    }
}
