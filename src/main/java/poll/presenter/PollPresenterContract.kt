/*
 * Poll presentation steps that a poll presenter has to provide.
 */
package poll.presenter

interface PollPresenterContract {
    fun presentVoteButtons()

    fun presentResults()

    fun present()

    fun presentVoteButtonsCantSeeResults()
}
