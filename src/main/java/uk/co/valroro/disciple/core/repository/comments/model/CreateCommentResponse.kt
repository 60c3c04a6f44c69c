package uk.co.valroro.disciple.core.repository.comments.model

import app.comments.model.Comment
import uk.co.valroro.model.Post

/**
 * The outcome of posting a comment (the post and the new comment, both in the legacy model), as the comment bar reports it to its screen. isSuccess and
 * isUploading are true while the comment is still to be uploaded (the article screen reads the first, the post screen the
 * second), false once it is stored; replies is set when the comment answered another one.
 */
class CreateCommentResponse(
        private val post: Post?,
        private val comment: Post?
) {
    var isSuccess: Boolean? = null
    var isUploading: Boolean? = null
    var hasMediaAttachment: Boolean = false
    var parentId: Long? = null
    // Set here, not read from JSON: Gson leaves it alone.
    @Transient var replies: Comment.Replies? = null

    fun getPost(): Post? = post

    fun getComment(): Post? = comment
}
