package poll.presenter

import android.widget.TextView
import app.poll.model.Poll2
import app.poll.model.Question2

/**
 * One answer of a poll, shown in its row: while voting the row is a button with the answer, and
 * with the results it also shows the answer's share of the votes. Selecting it marks the row as
 * the user's choice and reports the vote.
 */
class PollVotePresenter(
        val question: Question2,
        private val row: TextView,
        private val onVote: (Question2) -> Unit
) {

    fun showVoteButtons(poll: Poll2, onClick: (PollVotePresenter) -> Unit) {
        row.text = question.content
        row.isSelected = question.voted
        row.isClickable = true
        row.setOnClickListener { onClick(this) }
    }

    /**
     * afterPercentageTextVisible runs once the share is shown, e.g. to lay the poll out again.
     */
    fun showResults(poll: Poll2, afterPercentageTextVisible: () -> Unit) {
        row.setOnClickListener(null)
        row.isClickable = false
        row.isSelected = question.voted
        row.text = "${question.content}  ${poll.getVotePercentage(question)}%"
        afterPercentageTextVisible()
    }

    fun select() {
        if (!row.isSelected) {
            row.isSelected = true
            onVote(question)
        }
    }

    fun deselect() {
        row.isSelected = false
    }
}
