package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's votes among the poll questions asked for.
 */
class GetPollVotesResponse(@SerializedName("votes") val votes: List<Vote>)
