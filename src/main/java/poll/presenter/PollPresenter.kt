/*
 * Drives a post's poll display. present() creates one vote presenter per question, then picks a
 * screen from the poll's stored display state, or derives one when none is stored. The three
 * contract present methods update every vote presenter and the view, then write their state back
 * to the poll, so a later present() restores the same screen.
 */
package poll.presenter

import app.poll.model.Post2
import app.poll.model.Poll2
import app.poll.model.Question2
import app.poll.state.PollDisplayState

class PollPresenter(val view: PollView, var post: Post2): PollPresenterContract {
    private var poll: Poll2? = post.poll
    /**
     * Filled by present(), one per question, in question order.
     */
    private val votePresenters = ArrayList<PollVotePresenter>()

    private fun getQuestions(poll: Poll2?): List<Question2> {
        return poll?.questions ?: emptyList()
    }

    override fun presentVoteButtons() {
        votePresenters.forEach {
            // A click votes only while the view allows voting.
            it.showVoteButtons(poll!!, onClick = {
                if (view.isVotingAllowed()) {
                    voteOnQuestion(it)
                }
            })
        }
        view.showVoteButtons()
        poll!!.displayState = PollDisplayState.VOTE_FOR
    }

    override fun presentResults() {
        votePresenters.forEach {
            // The view refreshes each time a presenter reports its percentage text visible.
            it.showResults(poll!!, afterPercentageTextVisible = { view.refreshPoll() })
        }
        view.showResults()
        poll!!.displayState = PollDisplayState.VOTED_RESULTS
    }

    override fun present() {
        // A post without a poll hides the section and skips all presenter setup.
        if (post.poll == null) {
            view.hidePoll()
            return
        }
        view.clearPoll()
        val questionIds = getQuestions(poll).map { it.id }

        getQuestions(poll).forEach {
            val votePresenter = view.createVotePresenter(it)

            votePresenter.showVoteButtons(poll!!, onClick = { voteOnQuestion(votePresenter) })

            votePresenters.add(votePresenter)
        }
        // A stored state such as VOTED_RESULTS goes straight to presentResults(); a null state
        // falls to update(), which derives one from the poll.
        poll?.displayState?.let {
            setDisplayState(it)
        } ?: update() // If we don't have display state we need to recalculate state
    }

    override fun presentVoteButtonsCantSeeResults() {
        votePresenters.forEach {
            it.showVoteButtons(poll!!, onClick = { voteOnQuestion(it)})
        }
        view.showHiddenResults()
        poll!!.displayState = PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE
    }

    fun closePoll() {
        votePresenters.forEach { it.showResults(poll!!, afterPercentageTextVisible = { view.refreshPoll() }) }
        view.showClosedPoll()
    }

    fun presentHiddenResults() {
        view.showVotedNoResults(post.poll!!.endsAt)
    }

    fun update() {
        // Throws if poll is null; present() reaches this only after confirming the post has a
        // poll.
        val state = PollDisplayState.fromPoll(poll!!)
        poll?.displayState =state
        setDisplayState(state)
    }

    /**
     * States not listed here leave the display as it is.
     */
    private fun setDisplayState(it: PollDisplayState) = when (it) {
        PollDisplayState.VOTE_FOR -> presentVoteButtons()
        PollDisplayState.FINISHED -> closePoll()
        PollDisplayState.VOTED_RESULTS -> presentResults()
        PollDisplayState.VOTED_NO_RESULTS -> presentHiddenResults()
        PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE -> presentVoteButtonsCantSeeResults()
        else -> Unit
    }

    fun voteOnQuestion(votePresenter: PollVotePresenter) {
        // The clicked presenter's question is matched by reference: only that presenter is
        // selected, and every other presenter is deselected.
        if (!view.isVotable(votePresenter.question)) return

        votePresenters.forEach {
            if (it.question === votePresenter.question) it.select()
            else it.deselect()
        }
    }
}
