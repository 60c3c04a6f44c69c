package uk.co.valroro.disciple.core.kernel.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.kernel.model.Hashtag
import app.kernel.model.Mention

/**
 * The text of a post or comment with its mentions and hashtags made clickable. A tap on one goes
 * to the listener set for its kind at the time of the tap; without a listener it does nothing.
 * Each one spans the text from its first index to its second.
 */
class DiscipleSpannableString(
        content: String?,
        val mentions: List<Mention>,
        val hashtags: List<Hashtag>
) : SpannableString(content ?: "") {

    fun interface OnHashtagListener {
        fun onHashtag(hashtag: Hashtag)
    }

    fun interface OnMentionListener {
        fun onMention(mention: Mention)
    }

    private var hashtagListener: OnHashtagListener? = null
    private var mentionListener: OnMentionListener? = null

    init {
        hashtags.forEach { hashtag -> setClickable(hashtag.indices) { hashtagListener?.onHashtag(hashtag) } }
        mentions.forEach { mention -> setClickable(mention.indices) { mentionListener?.onMention(mention) } }
    }

    fun setHashtagListener(listener: OnHashtagListener) {
        hashtagListener = listener
    }

    fun setMentionListener(listener: OnMentionListener) {
        mentionListener = listener
    }

    private fun setClickable(indices: List<Int>, onClick: () -> Unit) {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, indices[0], indices[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
