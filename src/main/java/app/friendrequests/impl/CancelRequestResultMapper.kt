/*
 * Maps the outcome of the cancel-friendship call to the cancelled userId, or to a SendRequestError
 * type, so callers handle one error type for both kinds of failure.
 */
package app.friendrequests.impl

import friendrequests.mapping.FriendRequestMapper
import friendrequests.error.SendRequestError
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

internal class CancelRequestResultMapper(private val userId: Long) : Function<Either<BasicError, Response<ResponseBody?>>,
        Either<SendRequestError, Long>> {
    /**
     * A reply such as 404 still arrives as a success, because Retrofit does not throw on it, but
     * isSuccessful is false outside 200 to 299. It is then wrapped as BasicError(404, message) and
     * converted like a thrown error.
     */
    override fun apply(either: Either<BasicError, Response<ResponseBody?>>): Either<SendRequestError, Long> {
        // Failures, and a reply with an error status, are rebuilt with userId by
        // FriendRequestMapper.toError; the body is not read.
        return either.fold({ error -> either.failure(FriendRequestMapper.toError(userId, error).type) },
            { success: Response<ResponseBody?> -> if (success.isSuccessful) either.success(userId)
                else either.failure(FriendRequestMapper.toError(userId, BasicError(success.code(), success.message())).type) }) as Either<SendRequestError, Long>
    }
}
