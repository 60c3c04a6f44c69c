/*
 * Orders comments by their date field, earliest first, using the natural compareTo of date.
 */
package app.comments.mapping

import app.comments.model.Comment

object CommentDateComparator : Comparator<Comment> {

    override fun compare(a1: Comment, a2: Comment): Int {
        return a1.date.compareTo(a2.date)
    }
}
