package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.core.common.events.EventDispatcher
import app.di2.FmConversationUpdater
import app.messaging.FileUploader
import app.navigation.MainNavigator
import uk.co.valroro.api.response.UnreadPostCounts
import uk.co.valroro.model.NotificationCountData

/**
 * A push notification, or a link read the same way (see PnManager): what it says, the path it
 * points to, and how the app opens it. It travels in intents to the activity that opens it.
 */
abstract class BasePn(
    val msg: String,
    val path: String,
    val reducedApiRequestsUntil: Long?
) : Parcelable {

    fun message(): String = msg

    /**
     * The in-app address of what the notification is about, such as deeplink://messages/12. Null
     * when it points nowhere.
     */
    open val deeplink: String?
        get() = if (path.isEmpty()) null else "deeplink:/$path"

    /**
     * With switchActivity the main screen is started afresh in a new task and opens the
     * notification itself; otherwise the notification opens in the given activity.
     */
    fun open(activity: FragmentActivity, switchActivity: Boolean = false) {
        if (switchActivity) {
            MainNavigator(activity).openMainWithPn(this, true)
        } else {
            navigate(activity)
        }
    }

    protected abstract fun navigate(activity: FragmentActivity)

    /**
     * Lets the running app take in a notification that has just arrived. True when the app has
     * dealt with it fully, so no system notification is needed.
     */
    open fun handleFmPn(conversations: FmConversationUpdater, counts: EventDispatcher, messages: FileUploader): Boolean = false

    /**
     * A push that carries both counts replaces the counts the screens show. One that lacks either
     * publishes none, which makes the screens fetch them anew.
     */
    protected fun publishCounts(counts: EventDispatcher, unreadMessages: Int, friendRequests: Int, unreadPostCounts: UnreadPostCounts?) {
        if (unreadMessages < 0 || friendRequests < 0) {
            counts.dispatch(null)
            return
        }
        val data = NotificationCountData()
        data.setUnreadMessages(unreadMessages)
        data.setmPendingFriendRequests(friendRequests)
        data.setUnreadPostsData(unreadPostCounts)
        counts.dispatch(data)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msg)
        dest.writeString(path)
        dest.writeValue(reducedApiRequestsUntil)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "${javaClass.simpleName}(msg='$msg', path='$path')"

    /**
     * The fields every notification writes first, read back in the same order.
     */
    internal class BaseFields(parcel: Parcel) {
        val msg: String = parcel.readString() ?: ""
        val path: String = parcel.readString() ?: ""
        val reducedApiRequestsUntil: Long? = parcel.readValue(Long::class.java.classLoader) as Long?
    }

    companion object {
        const val deeplinkExtraKey = "DEEPLINK"
    }
}
