/*
 * Forwards each mention that the spannable string reports to the subject of the post given at
 * construction, where that post's subscribers receive it.
 */
package app.posts.interactions

import app.kernel.model.Mention
import app.poll.model.Post2 as Post
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString

internal class MentionListener(private val post: Post) : DiscipleSpannableString.OnMentionListener {
    override fun onMention(mention: Mention) {
        post.mentionSubject().onNext(mention)
    }
}
