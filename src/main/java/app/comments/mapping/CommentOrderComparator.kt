/*
 * Orders comments by ascending date; CommentsPageMapper sorts each converted page's comments in
 * place with it.
 */
package app.comments.mapping

import app.comments.model.Comment

object CommentOrderComparator : Comparator<Comment> {
    override fun compare(a1: Comment, a2: Comment): Int {
        return a1.date.compareTo(a2.date)
    }
}
