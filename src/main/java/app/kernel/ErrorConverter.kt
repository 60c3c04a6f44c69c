package app.kernel

import app.network.error.BasicError
import retrofit2.HttpException

/**
 * Turns a throwable from a call into a BasicError. An HTTP failure keeps its status code; anything
 * else (no connection, a timeout, a parse error) gets -1. The throwable is kept, and an HTTP error
 * body is left unread for whoever needs to parse it.
 */
object ErrorConverter {
    fun convert(throwable: Throwable): BasicError {
        val code = if (throwable is HttpException) throwable.code() else -1
        return BasicError(code, throwable.localizedMessage ?: "", throwable)
    }
}

fun Throwable.toBasicError(): BasicError = ErrorConverter.convert(this)

fun Throwable.basicError(): BasicError = ErrorConverter.convert(this)
