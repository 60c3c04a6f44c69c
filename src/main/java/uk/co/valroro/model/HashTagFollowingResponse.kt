/*
 * Wraps followed hashtags with pagination metadata and checks whether a tag is followed by exact
 * text match.
 */
package uk.co.valroro.model

class HashTagFollowingResponse(
        val hashtags: List<HashtagSearchItem>,
        override val meta: MetaPagination) : WithMeta {

    val list
        get() = hashtags

    fun isFollowingHashtag(tag: String?): Boolean {
        return hashtags.firstOrNull { it.text == tag } != null
    }
}
