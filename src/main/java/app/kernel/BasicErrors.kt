package app.kernel

import app.network.error.BasicError

/**
 * Builds the BasicError of a failed call from what it threw, through ErrorConverter.
 */
object BasicErrors {

    object ErrorConverter {
        operator fun invoke(throwable: Throwable): BasicError = convert(throwable)
    }

    fun convert(throwable: Throwable): BasicError = app.kernel.ErrorConverter.convert(throwable)

    fun fromThrowable(throwable: Throwable): BasicError = convert(throwable)
}
