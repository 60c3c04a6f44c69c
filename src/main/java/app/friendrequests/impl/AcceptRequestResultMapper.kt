/*
 * Turns the outcome of the accept-friend-request call into the accepted userId, keeping any
 * BasicError failure as it is.
 */
package app.friendrequests.impl

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody

internal class AcceptRequestResultMapper(private val userId: Long) : Function<Either<BasicError, ResponseBody>, Either<BasicError, Long>> {
    override fun apply(either: Either<BasicError, ResponseBody>): Either<BasicError, Long> {
        // The response body is never read: reaching the success branch is enough to emit the
        // userId given to the constructor.
        return either.fold({ error -> either.failure(error) }, { success -> either.success(userId) }) as Either<BasicError, Long>
    }
}
