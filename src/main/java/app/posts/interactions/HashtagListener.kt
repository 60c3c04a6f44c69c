/*
 * Forwards each hashtag that the spannable string reports to the subject of the post given at
 * construction, where that post's subscribers receive it.
 */
package app.posts.interactions

import app.kernel.model.Hashtag
import app.poll.model.Post2 as Post
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString

internal class HashtagListener(private val post: Post) : DiscipleSpannableString.OnHashtagListener {
    override fun onHashtag(hashtag: Hashtag) {
        post.hashtagSubject().onNext(hashtag)
    }
}
