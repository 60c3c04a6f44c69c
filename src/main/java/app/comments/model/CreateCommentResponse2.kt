package app.comments.model

/**
 * The comment the server created.
 */
data class CreateCommentResponse2(val comment: Comment)
