package uk.co.valroro.api

/**
 * The likeable_type of a like as the API names it; toString() gives the value sent.
 */
enum class LikeableType {
    Post
}
