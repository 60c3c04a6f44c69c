package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.core.common.events.EventDispatcher
import app.di2.FmConversationUpdater
import app.messaging.FileUploader
import app.navigation.DeepLinkHandler

/**
 * A new friend request, with the unread counts at the time it was sent (-1 when the push left a
 * count out). Opens the friend requests tab of friends and messages.
 */
class FMFriendRequestPn(
    val id: Int,
    val unreadMessages: Int,
    val friendRequests: Int,
    val totalNotifications: Int,
    messageString: String,
    path: String,
    reducedApiRequestsUntil: Long?
) : BasePn(messageString, path, reducedApiRequestsUntil) {

    override fun navigate(activity: FragmentActivity) {
        DeepLinkHandler(activity).openFM(friendRequestsTab)
    }

    override fun handleFmPn(conversations: FmConversationUpdater, counts: EventDispatcher, messages: FileUploader): Boolean {
        publishCounts(counts, unreadMessages, friendRequests, null)
        messages.post(this)
        return false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(id)
        dest.writeInt(unreadMessages)
        dest.writeInt(friendRequests)
        dest.writeInt(totalNotifications)
    }

    companion object {
        /**
         * The tabs of friends and messages are messages, friends and friend requests.
         */
        private const val friendRequestsTab = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<FMFriendRequestPn> {
            override fun createFromParcel(parcel: Parcel): FMFriendRequestPn {
                val base = BaseFields(parcel)
                return FMFriendRequestPn(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        base.msg, base.path, base.reducedApiRequestsUntil)
            }

            override fun newArray(size: Int): Array<FMFriendRequestPn?> = arrayOfNulls(size)
        }
    }
}
