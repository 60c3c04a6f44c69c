package app.kernel

/**
 * The result of a call: a Failure holding the error (the left side) or a Success holding the
 * value (the right side).
 */
sealed class Either<out L, out R> {

    data class Failure<out L>(val error: L) : Either<L, Nothing>()

    data class Success<out R>(val value: R) : Either<Nothing, R>()

    val isFailure: Boolean
        get() = this is Failure

    /**
     * Runs fnL on a Failure's error or fnR on a Success's value and returns what it returns.
     */
    fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T = when (this) {
        is Failure -> fnL(error)
        is Success -> fnR(value)
    }

    /**
     * Runs fnL on a Failure's error or fnR on a Success's value.
     */
    fun apply(fnL: (L) -> Unit, fnR: (R) -> Unit) {
        fold(fnL, fnR)
    }

    fun either(fnL: (L) -> Unit, fnR: (R) -> Unit) = apply(fnL, fnR)

    fun <T> failure(error: T): Either<T, Nothing> = Failure(error)

    fun <T> success(value: T): Either<Nothing, T> = Success(value)

    companion object {
        fun <R> Right(value: R): Either<Nothing, R> = Success(value)
    }
}

/**
 * A Failure passes through unchanged; only a Success reaches fn, whose result is returned.
 */
fun <L, R, T> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Failure -> this
    is Either.Success -> fn(value)
}

/**
 * Same as flatMap: fn turns a Success's value into the next Either.
 */
fun <L, R, T> Either<L, R>.map(fn: (R) -> Either<L, T>): Either<L, T> = flatMap(fn)

/**
 * A Failure passes through unchanged; a Success's value is converted by fn.
 */
fun <L, R, T> Either<L, R>.mapValue(fn: (R) -> T): Either<L, T> = when (this) {
    is Either.Failure -> this
    is Either.Success -> Either.Success(fn(value))
}

fun <L, R, T> Either<L, R>.mapRight(fn: (R) -> T): Either<L, T> = mapValue(fn)

/**
 * Runs fn on a Success's value and returns the same Either.
 */
fun <L, R> Either<L, R>.onSuccess(fn: (R) -> Unit): Either<L, R> {
    if (this is Either.Success) fn(value)
    return this
}

/**
 * The Success's value, or null for a Failure.
 */
fun <L, R> Either<L, R>.rightOrNull(): R? = (this as? Either.Success)?.value

fun <L, R> Either<L, R>.valueOrNull(): R? = rightOrNull()

/**
 * The Success's value; only to be read once isFailure is known to be false.
 */
val <L, R> Either<L, R>.successValue: R
    get() = (this as Either.Success).value

/**
 * The Failure's error, or null for a Success.
 */
val <L, R> Either<L, R>.failureValue: L?
    get() = (this as? Either.Failure)?.error

fun <L, R> R.asSuccess(): Either<L, R> = Either.Success(this)

fun <L, R> L.asFailure(): Either<L, R> = Either.Failure(this)
