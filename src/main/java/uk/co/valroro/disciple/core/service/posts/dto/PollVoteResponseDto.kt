package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * The poll as it stands after the vote, with the new counts.
 */
class PollVoteResponseDto(
        @SerializedName("poll") val poll: PollDto
)
