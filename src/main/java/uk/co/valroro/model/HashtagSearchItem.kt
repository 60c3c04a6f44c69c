package uk.co.valroro.model

/**
 * A hashtag found by a search, with the number of posts that use it.
 */
class HashtagSearchItem(val text: String, val postsCount: Int)
