/*
 * Adapts the Retrofit friend, follow and block calls to the FriendRequestsApi contract, turning
 * each upstream Observable into a stream of Either values. Every method follows the same path. A
 * successful emission is wrapped in Either.Success. Any error the stream signals is caught by
 * onErrorReturn and emitted as Either.Failure, after which the stream completes instead of
 * erroring. That failure carries a BasicError with code -1, the throwable's localized message (or
 * an empty string when that is null) and the throwable itself.
 */
package uk.co.valroro.disciple.backend.service.friendsendrequest

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import app.kernel.Either
import app.network.error.BasicError
import app.friendrequests2.FriendRequestsApi
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

class FriendRequestsServiceImpl(
        val retrofit: FriendRequestsServiceRetrofit
) : FriendRequestsApi {

    /**
     * Accepting and cancelling take a Long id, while the other calls take a String id and pass it
     * through unchanged.
     */
    override fun acceptFriendRequest(userId: Long): Observable<Either<BasicError, ResponseBody>> {
        // The cast widens the mapped type to the Either supertype; without it map would infer
        // Either.Success, and onErrorReturn could not then supply an Either.Failure.
        return retrofit.acceptFriendRequest(userId, "")
                .map { Either.Success(it) as Either<BasicError, ResponseBody> }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }

    override fun unfriend(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.unFriendUser(userId)
                .map { Either.Success(it) as Either<BasicError, Response<ResponseBody?>> }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }

    override fun cancelFriendRequest(userId: Long): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.cancelFriendRequest(userId)
                .map { Either.Success(it) as Either<BasicError, Response<ResponseBody?>> }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }

    /**Send Friend Request
     * @return [RequestResponseDto] returned by the backend*/
    override fun sendFriendRequest(sendRequestParam: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>> {
        // This is the only call whose success value is a parsed RequestResponseDto rather than a
        // raw body or Response.
        return retrofit.sendFriendRequest(sendRequestParam)
                .map { Either.Success(it) as Either<BasicError, RequestResponseDto> }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }

    /**[unfollowUser] Unfollow a user*/
    override fun unfollowUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.unfollowUser(userId).map { Either.Success(it) as Either<BasicError, Response<ResponseBody?>> }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }

    /**[followUser] follow a user*/
    override fun followUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.followUser(userId, "")
                .map { Either.Success(it) as Either<BasicError, Response<ResponseBody?>> }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }

    /**[blockUser] block (ignore) a user*/
    override fun blockUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.ignoreUser(userId, "")
                .map<Either<BasicError, Response<ResponseBody?>>> { Either.Success(it) }
                .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage.orEmpty(), it)) }
    }
}
