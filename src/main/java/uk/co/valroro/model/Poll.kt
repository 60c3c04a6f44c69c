package uk.co.valroro.model

import app.poll.model.Poll2
import org.joda.time.DateTime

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

    fun toCore(): Poll2 = Poll2(id, endsAt, resultsHiddenUntilFinished, resultsHiddenUntilVoted, questions.map { it.toCore() })

    companion object {
        fun fromCore(poll: Poll2?): Poll? = poll?.let {
            Poll(it.id, it.endsAt, it.resultsHiddenUntilFinished, it.resultsHiddenUntilVoted, it.questions.map { question -> Question.fromCore(question) })
        }
    }
}
