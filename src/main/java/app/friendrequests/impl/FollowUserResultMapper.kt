package app.friendrequests.impl

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

internal class FollowUserResultMapper(private val userId: String) : Function<Either<BasicError, Response<ResponseBody?>>,
        Either<BasicError, String>> {
    override fun apply(either: Either<BasicError, Response<ResponseBody?>>): Either<BasicError, String> {
        // The failure passes through unchanged. A reply with an error status becomes a failure with
        // its code; otherwise the followed userId string is returned.
        return either.fold({ error -> either.failure(error) }, { success: Response<ResponseBody?> ->
            if (success.isSuccessful) either.success(userId) else either.failure(BasicError(success.code(), success.message())) }) as Either<BasicError, String>
    }
}
