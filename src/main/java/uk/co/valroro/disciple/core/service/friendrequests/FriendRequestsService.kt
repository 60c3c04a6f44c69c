package uk.co.valroro.disciple.core.service.friendrequests

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

/**
 * The friend request and follow endpoints of the backend. Every call answers with an Either, so a
 * failed request arrives as a BasicError value; the Response-typed ones also pass non-2xx replies
 * on as successes, for the caller to check.
 */
interface FriendRequestsService {

    fun acceptFriendRequest(userId: Long): Observable<Either<BasicError, ResponseBody>>

    fun unfriend(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>

    fun cancelFriendRequest(userId: Long): Observable<Either<BasicError, Response<ResponseBody?>>>

    fun sendFriendRequest(sendRequestParam: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>>

    fun unfollowUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>

    fun followUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>
}
