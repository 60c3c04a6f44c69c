package app.friendrequests.impl

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

internal class FollowUserResultMapper(private val userId: String) : Function<Either<BasicError, Response<ResponseBody?>>,
        Either<BasicError, String>> {
    override fun apply(either: Either<BasicError, Response<ResponseBody?>>): Either<BasicError, String> {
        // The failure passes through unchanged. On success the Response is not inspected, and the
        // followed userId string is returned.
        return either.fold({ error -> either.failure(error) }, { success: Response<ResponseBody?> -> either.success(userId) }) as Either<BasicError, String>
    }
}
