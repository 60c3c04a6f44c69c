/*
 * A poll attached to a post: its questions plus rules for when results are shown. The end time
 * arrives as text in endsAtValue and is parsed again each time endsAt is read.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class PollDto(
        @SerializedName("id") val id: Long,
        @SerializedName("ends_at") private val endsAtValue: String?,
        @SerializedName("results_hidden_until_finished") val resultsHiddenUntilFinished: Boolean,
        @SerializedName("results_hidden_until_voted") val resultsHiddenUntilVoted: Boolean,
        @SerializedName("questions") val questions: List<QuestionDto>
) {
    /**
     * The ISO-8601 end time; null for a poll that never ends.
     */
    val endsAt: DateTime?
        get() = endsAtValue?.let { DateTime.parse(it) }
}
