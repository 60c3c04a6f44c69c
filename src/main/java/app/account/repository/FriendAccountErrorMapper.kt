/*
 * Converts a throwable from the friend request into a Failure, so the stream ends with a value
 * instead of an error.
 */
package app.account.repository

import app.kernel.BasicErrors
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import io.reactivex.functions.Function

object FriendAccountErrorMapper : Function<Throwable, Either<BasicError, Friend>> {
    override fun apply(t: Throwable): Either<BasicError, Friend> {
        return Either.Failure(BasicErrors.ErrorConverter(t))
    }
}
