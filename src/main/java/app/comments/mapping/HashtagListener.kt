/*
 * Forwards each hashtag reported by a comment's spannable text to that comment's hashtagSubject,
 * one onNext per hashtag.
 */
package app.comments.mapping

import app.comments.model.Comment
import app.kernel.model.Hashtag
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString

class HashtagListener(private val comment: Comment) : DiscipleSpannableString.OnHashtagListener {
    override fun onHashtag(hashtag: Hashtag) {
        comment.hashtagSubject.onNext(hashtag)
    }
}
