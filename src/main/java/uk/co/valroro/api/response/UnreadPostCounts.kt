package uk.co.valroro.api.response

/**
 * The number of unread posts of each group, keyed by group key.
 */
class UnreadPostCounts {

    val counts = HashMap<String, Int>()

    fun size(): Int = counts.size
}
