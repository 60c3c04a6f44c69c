package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.core.common.events.EventDispatcher
import app.di2.FmConversationUpdater
import app.messaging.FileUploader
import app.navigation.DeepLinkHandler

/**
 * A new private message in conversation id, with the unread counts at the time it was sent (-1
 * when the push left a count out).
 */
class FMMessagePn(
    val id: String,
    val unreadMessages: Int,
    val friendRequests: Int,
    val totalNotifications: Int,
    messageString: String,
    path: String,
    reducedApiRequestsUntil: Long?
) : BasePn(messageString, path, reducedApiRequestsUntil) {

    override fun navigate(activity: FragmentActivity) {
        id.toLongOrNull()?.let { DeepLinkHandler(activity).openFMConversation(it) }
    }

    /**
     * The conversation reloads if it is open, the counts are published and the activity in front
     * shows a banner. When the conversation is on screen the message is already in view, so
     * neither a banner nor a system notification is needed.
     */
    override fun handleFmPn(conversations: FmConversationUpdater, counts: EventDispatcher, messages: FileUploader): Boolean {
        publishCounts(counts, unreadMessages, friendRequests, null)
        val conversationId = id.toLongOrNull()
        val onScreen = conversationId != null && conversations.hasObserversFor(conversationId)
        if (conversationId != null) {
            conversations.applyUpdate(id)
        }
        if (!onScreen) {
            messages.post(this)
        }
        return onScreen
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(id)
        dest.writeInt(unreadMessages)
        dest.writeInt(friendRequests)
        dest.writeInt(totalNotifications)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FMMessagePn> {
            override fun createFromParcel(parcel: Parcel): FMMessagePn {
                val base = BaseFields(parcel)
                return FMMessagePn(parcel.readString() ?: "0", parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        base.msg, base.path, base.reducedApiRequestsUntil)
            }

            override fun newArray(size: Int): Array<FMMessagePn?> = arrayOfNulls(size)
        }
    }
}
