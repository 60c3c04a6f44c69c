/*
 * Holds a link's canonical URL, which may be null, together with its non-null ogMetadata.
 */
package uk.co.valroro.disciple.core.service.comments.dto

class CommentExternalLinkDto(
        val canonicalUrl: String?,
        val ogMetadata: CommentOgMetadataDto
)
