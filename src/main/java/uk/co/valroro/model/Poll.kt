package uk.co.valroro.model

import app.poll.model.Poll2
import org.joda.time.DateTime
import uk.co.valroro.api.service.VoteOnPollService

/**
 * A poll attached to a post.
 */
class Poll(
        val id: Long,
        val endsAt: DateTime?,
        val resultsHiddenUntilFinished: Boolean,
        val resultsHiddenUntilVoted: Boolean,
        val questions: List<Question>
) {

    /**
     * Sends the votes cast on this poll; set by PollMembersInjector, and left out of the JSON.
     */
    @Transient
    lateinit var voteOnPollService: VoteOnPollService

    fun toCore(): Poll2 = Poll2(id, endsAt, resultsHiddenUntilFinished, resultsHiddenUntilVoted, questions.map { it.toCore() })

    companion object {
        fun fromCore(poll: Poll2?): Poll? = poll?.let {
            Poll(it.id, it.endsAt, it.resultsHiddenUntilFinished, it.resultsHiddenUntilVoted, it.questions.map { question -> Question.fromCore(question) })
        }
    }
}
