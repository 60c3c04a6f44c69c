package uk.co.valroro.domain.comments

import app.comment.holder.CommentHeaderAdapter
import app.comments.model.Comment
import uk.co.valroro.disciple.core.kernel.list.EndlessList

/**
 * The comments of an article, with a load-more row above them while older pages remain.
 */
typealias ArticleCommentsAdapter = CommentHeaderAdapter

/**
 * Shows comments as the whole, loaded list.
 */
fun ArticleCommentsAdapter.setItems(comments: List<Comment>) = update(EndlessList.LoadedState(comments))
