package uk.co.valroro.analytics

/**
 * The kind of feed a post was seen in, as analytics reports it.
 */
enum class FeedType {
    group, profile
}
