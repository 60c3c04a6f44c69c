package uk.co.valroro.model

import app.poll.model.Question2

/**
 * One answer of a poll with its vote count; voted tells whether the user chose it.
 */
class Question(val id: Long, val content: String, var voted: Boolean, var votesCount: Int) {

    /**
     * Marks this answer as the user's choice, as the poll votes request reports it.
     */
    fun vote() {
        voted = true
    }

    fun toCore(): Question2 = Question2(id, content, voted, votesCount)

    companion object {
        fun fromCore(question: Question2): Question = Question(question.id, question.content, question.voted, question.votesCount)
    }
}
