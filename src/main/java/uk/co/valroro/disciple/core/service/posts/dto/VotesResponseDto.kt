package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * The votes of the signed-in user among the asked poll questions.
 */
class VotesResponseDto(
        @SerializedName("votes") val votes: List<VoteDto>
) {
    class VoteDto(
            @SerializedName("question_id") val questionId: Long
    )
}
