package uk.co.valroro.api.request

/**
 * Asks which of the given assets of one likeable type the signed-in user likes.
 */
class GetLikesRequest(val likeableType: String, val likeableIds: List<Long>)
