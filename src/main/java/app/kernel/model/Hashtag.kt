package app.kernel.model

/**
 * A hashtag in a text, with the start and end index of where it appears.
 */
data class Hashtag(val text: String, val indices: List<Int>) {
    /**
     * The tag as written, e.g. "#tour": the key of its wall, told apart from a group's key.
     */
    fun tag(): String = "#$text"
}
