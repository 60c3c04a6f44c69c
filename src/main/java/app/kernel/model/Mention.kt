package app.kernel.model

/**
 * A mention of a user in a text, with the start and end index of where it appears.
 */
data class Mention(private val userId: Long, val indices: List<Int>) {
    fun userId(): Long = userId
}
