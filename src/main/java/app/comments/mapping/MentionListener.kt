/*
 * Forwards each mention reported by a comment's spannable text to that comment's mentionSubject,
 * one onNext per mention.
 */
package app.comments.mapping

import app.comments.model.Comment
import app.kernel.model.Mention
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString

class MentionListener(private val comment: Comment) : DiscipleSpannableString.OnMentionListener {
    override fun onMention(mention: Mention) {
        comment.mentionSubject.onNext(mention)
    }

}
