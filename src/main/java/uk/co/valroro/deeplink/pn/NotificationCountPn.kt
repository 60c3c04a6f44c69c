/*
 * Arriving in the running app only updates the counts, with no banner. In a parcel it follows the
 * base fields with the three counts, then the unread post counts as their number followed by key
 * and count pairs; CREATOR reads them back in that order.
 */
package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.core.common.events.EventDispatcher
import app.di2.FmConversationUpdater
import app.messaging.FileUploader
import app.navigation.MainNavigator
import uk.co.valroro.api.response.UnreadPostCounts

/**
 * A silent update of the unread counts (-1 for a count the push left out).
 */
class NotificationCountPn(
    val unreadPostCounts: UnreadPostCounts,
    val unreadMessages: Int,
    val friendRequests: Int,
    val totalNotifications: Int,
    messageString: String,
    path: String,
    reducedApiRequestsUntil: Long?
) : BasePn(messageString, path, reducedApiRequestsUntil) {

    /**
     * It points at no screen, so opening it shows the home tab.
     */
    override fun navigate(activity: FragmentActivity) {
        MainNavigator(activity).openMainWithPn(null, false)
    }

    override fun handleFmPn(conversations: FmConversationUpdater, counts: EventDispatcher, messages: FileUploader): Boolean {
        // If either count is -1, e.g. unreadMessages 3 and friendRequests -1, null is dispatched
        // and unreadPostCounts is dropped, so the screens fetch counts anew.
        publishCounts(counts, unreadMessages, friendRequests, unreadPostCounts)
        return false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(unreadMessages)
        dest.writeInt(friendRequests)
        dest.writeInt(totalNotifications)
        // Two entries are written as 2, then key, count, key, count.
        dest.writeInt(unreadPostCounts.counts.size)
        for ((key, count) in unreadPostCounts.counts) {
            dest.writeString(key)
            dest.writeInt(count)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationCountPn> {
            override fun createFromParcel(parcel: Parcel): NotificationCountPn {
                val base = BaseFields(parcel)
                val unreadMessages = parcel.readInt()
                val friendRequests = parcel.readInt()
                val totalNotifications = parcel.readInt()
                val unreadPostCounts = UnreadPostCounts()
                // Reads as many pairs as the size written; a null key is stored as an empty
                // string.
                repeat(parcel.readInt()) {
                    unreadPostCounts.counts[parcel.readString() ?: ""] = parcel.readInt()
                }
                return NotificationCountPn(unreadPostCounts, unreadMessages, friendRequests, totalNotifications,
                        base.msg, base.path, base.reducedApiRequestsUntil)
            }

            override fun newArray(size: Int): Array<NotificationCountPn?> = arrayOfNulls(size)
        }
    }
}
