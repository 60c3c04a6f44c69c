package app.comments.mapping

import app.comments.model.Comment

/**
 * The replies of a comment as loaded: they are the comment's own Replies.
 */
typealias CommentRepliesReponse = Comment.Replies
