package app.livechat.player

import android.view.View
import app.repository.chat.ChatMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder

/**
 * The row the chat list shows while it has no messages; the adapter hides it in bubble mode.
 */
class EmptyHolder(view: View, listener: (ChatMessage, Int) -> Unit) : BaseEndlessListViewHolder<ChatMessage>(view, listener) {

    val emptyView: View = view
}
