/*
 * Adapts chat messages to an endless list, picking the bubble or plain message layout and deciding
 * whether the empty placeholder and loading states appear. Both choices are fixed by the two
 * constructor flags.
 */
package app.livechat.player

import android.view.View
import app.repository.chat.ChatMessage
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import endlesslist.adapter.BaseEndlessListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.rollingstones.R

/**
 * hideEmptyView selects the bubble layout here and also hides the empty placeholder in
 * decorateHolder.
 */
class ChatListAdapter(private var hideEmptyView: Boolean, private val showAllMessages: Boolean) : BaseEndlessListAdapter<ChatMessage>(
        Pair(R.layout.list_empty, EmptyHolder::class),
        viewTypes = listOf(Pair(if (hideEmptyView) R.layout.item_chatmessage_bubble else R.layout.item_chatmessage, ChatMessageHolder::class))) {

    /**
     * With showAllMessages true every state passes through. Otherwise loading and shimmer states
     * become an empty loaded list, so no loading indicator is shown.
     */
    override fun submitList(newList: EndlessList<ChatMessage>) {
        if (showAllMessages) {
            super.submitList(newList)
        } else {
            if (newList !is EndlessList.EndlessListLoading && newList !is EndlessList.ShimmerState) {
                super.submitList(newList)
            } else if (!showAllMessages && (newList is EndlessList.EndlessListLoading || newList is EndlessList.ShimmerState)) {
                // While loading, show an empty list instead of the loading state
                super.submitList(EndlessList.LoadedState(emptyList()))
            }
        }
    }

    override fun decorateHolder(newViewHolder : BaseEndlessListViewHolder<ChatMessage>): BaseEndlessListViewHolder<ChatMessage> {
        // Only the empty holder is changed; message holders are returned as they are.
        if (newViewHolder is EmptyHolder) newViewHolder.emptyView.visibility = if (hideEmptyView) View.GONE else View.VISIBLE
        return newViewHolder
    }
}
