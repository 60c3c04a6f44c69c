package uk.co.valroro.api.request

/**
 * The order in which a wall lists its posts: newest first, or most active first.
 */
enum class SortType {
    RECENT,
    HOTTEST
}
