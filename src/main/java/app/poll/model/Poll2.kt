/*
 * Models a poll and its options, and derives what a view needs from them: the printed end time,
 * each option's vote share, whether any option was voted for and whether the poll has ended.
 * PollDisplayState.fromPoll reads isEnded and hasAnyVote to pick a display state, which callers
 * may store in displayState. Equality and hashing cover only the constructor values.
 */
package app.poll.model

import app.poll.state.PollDisplayState
import org.joda.time.DateTime

class Poll2(
        val id: Long,
        val endsAt: DateTime?,
        val resultsHiddenUntilFinished: Boolean,
        val resultsHiddenUntilVoted: Boolean,
        val questions: List<Question2>) {

    /**
     * Mutable, and left out of equals, hashCode and toString.
     */
    var displayState: PollDisplayState? = null

    fun getFormattedEndsAt(): String {
        // A missing end time prints as an empty string.
        return endsAt?.let { DateFormats.dateFormat.print(it) } ?: ""
    }

    fun findQuestionById(id: Long): Question2? {
        return questions.firstOrNull { it.id == id }
    }

    // Share of all votes held by the given option, rounded to a whole percent
    fun getVotePercentage(option: Question2): Int {
        // The option is looked up by id, so this poll's copy supplies the count, and an unknown id
        // returns 0. For example, 1 of 3 total votes gives 33.33, which rounds to 33. With no
        // votes at all, 0f/0 is NaN, and Math.round turns that into 0.
        val question = findQuestionById(option.id)
        var i = 0
        if (question != null) {
            val scaledVotes = question.votesCount * 100.0f
            for (q in questions) {
                i += q.votesCount
            }
            i = Math.round(scaledVotes / i)
        }
        return i
    }

    fun hasAnyVote(): Boolean {
        return questions.any { it.voted }
    }

    fun isEnded(): Boolean {
        // A poll with no end time never counts as ended.
        return endsAt?.isBeforeNow() ?: false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Poll2) return false

        if (id != other.id) return false
        if (endsAt != other.endsAt) return false
        if (resultsHiddenUntilFinished != other.resultsHiddenUntilFinished) return false
        if (resultsHiddenUntilVoted != other.resultsHiddenUntilVoted) return false
        if (questions != other.questions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (endsAt?.hashCode() ?: 0)
        result = 31 * result + (if (resultsHiddenUntilFinished) 1 else 0)
        result = 31 * result + (if (resultsHiddenUntilVoted) 1 else 0)
        result = 31 * result + questions.hashCode()
        return result
    }

    override fun toString(): String =
            "Poll(id=$id, endsAt=$endsAt, resultsHiddenUntilFinished=$resultsHiddenUntilFinished, " +
                    "resultsHiddenUntilVoted=$resultsHiddenUntilVoted, questions=$questions)"

}
