package poll.presenter

import app.poll.model.Question2
import org.joda.time.DateTime

/**
 * The poll block of a post as PollPresenter drives it: one vote row per question, and the
 * state the poll is shown in (voting, results, closed, hidden).
 */
interface PollView {

    fun isVotingAllowed(): Boolean

    fun isVotable(question: Question2): Boolean

    fun createVotePresenter(question: Question2): PollVotePresenter

    fun refreshPoll()

    fun showVoteButtons()

    fun showResults()

    fun showHiddenResults()

    fun showClosedPoll()

    fun showVotedNoResults(endsAt: DateTime?)

    fun hidePoll()

    fun clearPoll()
}
