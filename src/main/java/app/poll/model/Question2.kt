/*
 * One poll option: its text, whether it was voted for, and its tally.
 */
package app.poll.model

data class Question2(
        val id: Long,
        val content: String,
        var voted: Boolean,
        var votesCount: Int
)
