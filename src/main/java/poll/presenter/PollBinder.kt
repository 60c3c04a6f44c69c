package poll.presenter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.poll.model.Post2
import app.poll.model.Question2
import app.theme.style.AttributeStyles
import org.joda.time.DateTime

/**
 * Shows the poll of a post in its container, one row per answer, and hands a vote to voteClick
 * with the answer's id and the post. Voting ends when the poll does, and an answer the user has
 * voted for can't be voted again.
 */
class PollBinder(
        private val container: ViewGroup,
        private val post: Post2,
        private val voteClick: (Long, Post2) -> Unit
) : PollView {

    fun bind() {
        PollPresenter(this, post).present()
    }

    override fun isVotingAllowed(): Boolean {
        val endsAt = post.poll?.endsAt
        return post.poll != null && (endsAt == null || endsAt.isAfterNow)
    }

    override fun isVotable(question: Question2): Boolean = isVotingAllowed() && !question.voted

    override fun createVotePresenter(question: Question2): PollVotePresenter {
        val theme = AttributeStyles.currentTheme(container.context)
        val row = TextView(container.context).apply {
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            background = theme.getDrawable("poll_question_border")
            setTextColor(theme.getColor("post_text"))
        }
        container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return PollVotePresenter(question, row) { voted -> voteClick(voted.id, post) }
    }

    override fun refreshPoll() {
        container.requestLayout()
    }

    override fun showVoteButtons() {
        container.isEnabled = true
    }

    override fun showResults() {
        container.isEnabled = false
    }

    override fun showHiddenResults() {
        container.isEnabled = true
    }

    override fun showClosedPoll() {
        container.isEnabled = false
    }

    override fun showVotedNoResults(endsAt: DateTime?) {
        container.isEnabled = false
    }

    override fun hidePoll() {
        container.removeAllViews()
        container.visibility = ViewGroup.GONE
    }

    override fun clearPoll() {
        container.removeAllViews()
        container.visibility = ViewGroup.VISIBLE
    }
}
