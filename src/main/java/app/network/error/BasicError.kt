package app.network.error

/**
 * The error side of a call's result: the HTTP status (or -1 when the call threw before a response
 * came back), a message that can be shown, and the throwable it came from, if any.
 */
data class BasicError(
        val code: Int = -1,
        val message: String = "",
        val throwable: Throwable? = null
) {
    /**
     * Keeps the throwable, so its cause stays available downstream; the code is -1.
     */
    constructor(error: Throwable) : this(-1, error.localizedMessage ?: "", error)
}
