/*
 * Chooses how a poll is shown from its end time, its two result-hiding flags and whether any
 * option was voted for.
 */
package app.poll.state

import app.poll.model.Poll2

enum class PollDisplayState {
    VOTE_FOR,
    VOTED_RESULTS,
    CANT_SEE_RESULTS_UNTIL_VOTE,
    FINISHED,
    VOTED_NO_RESULTS;


    companion object {

        fun fromPoll(poll: Poll2): PollDisplayState {

            val hiddenUntilFinished = poll.resultsHiddenUntilFinished
            val hiddenUntilVoted = poll.resultsHiddenUntilVoted

            // Branches are tried in order. An ended poll is FINISHED whatever its flags. Hiding
            // until finished gives VOTED_NO_RESULTS after a vote. With no vote, either hiding flag
            // gives CANT_SEE_RESULTS_UNTIL_VOTE. Otherwise a vote shows results, and no vote asks
            // for one.
            return when {
                poll.isEnded() ->
                    PollDisplayState.FINISHED

                hiddenUntilFinished && !poll.isEnded() && poll.hasAnyVote() ->
                    PollDisplayState.VOTED_NO_RESULTS

                hiddenUntilFinished && !poll.isEnded() && !poll.hasAnyVote() ->
                    PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE

                hiddenUntilVoted && !poll.hasAnyVote() ->
                    PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE

                poll.hasAnyVote() ->
                    PollDisplayState.VOTED_RESULTS

                else ->
                    PollDisplayState.VOTE_FOR
            }
        }

    }


}
