package uk.co.valroro.domain.posts

import io.reactivex.Observable

/**
 * The comment menu of a post's comments: CommentMenu under the names the comments screen uses.
 */
class DContextMenu : CommentMenu() {

    fun commentDeleted(): Observable<String> = onDeleted()

    fun commentReported(): Observable<String> = onReported()
}
