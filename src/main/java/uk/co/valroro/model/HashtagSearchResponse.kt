package uk.co.valroro.model

/**
 * The hashtags matching a search.
 */
class HashtagSearchResponse(
        val hashtags: List<HashtagSearchItem>,
        override val meta: MetaPagination
) : WithMeta
