package app.comments.model

/**
 * A single comment as fetched on its own, e.g. to refresh it after a like.
 */
data class CommentEntity(val comment: Comment)
