package app.comments.model

/**
 * One page of comments and the url of the next, null on the last page.
 */
class CommentsPage(val comments: MutableList<Comment>, val nextPageUrl: String?)
