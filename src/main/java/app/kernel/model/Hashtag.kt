package app.kernel.model

/**
 * A hashtag in a text, with the start and end index of where it appears.
 */
data class Hashtag(val text: String, val indices: List<Int>) {
    fun tag(): String = text
}
