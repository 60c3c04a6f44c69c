/*
 * Binds one live chat message to its row: the author's name, hidden when missing or empty, the
 * message text, and the avatar, loaded rounded from its URL or replaced by the default icon when
 * there is none.
 */
package app.livechat.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.repository.chat.ChatMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.rollingstones.R

/**
 * One message of the live chat: the writer's avatar and name, and the text.
 */
class ChatMessageHolder(view: View, listener: (ChatMessage, Int) -> Unit) : BaseEndlessListViewHolder<ChatMessage>(view, listener) {

    private val avatar: ImageView = view.findViewById(R.id.avatar)
    private val name: TextView = view.findViewById(R.id.name)
    private val message: TextView = view.findViewById(R.id.message)

    /**
     * Every view is set on each call, in both branches, so a recycled row keeps nothing from the
     * message it showed before.
     */
    override fun bind(element: ChatMessage) {
        name.text = element.authorName.orEmpty()
        name.visibility = if (element.authorName.isNullOrEmpty()) View.GONE else View.VISIBLE
        message.text = element.text
        if (element.avatarUrl == null) {
            avatar.setImageResource(R.drawable.icon_user_avatar_default)
        } else {
            GlideImageDisplayer.displayUrlWithType(element.avatarUrl, avatar, ImageCropType.ROUNDED_AVATAR)
        }
    }
}
