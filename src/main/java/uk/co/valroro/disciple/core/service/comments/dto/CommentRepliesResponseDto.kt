/*
 * Pairs a list of reply comments with the comments metadata returned with them.
 */
package uk.co.valroro.disciple.core.service.comments.dto

class CommentRepliesResponseDto(val meta: CommentsMetaDto, val replies: List<CommentDto>)
