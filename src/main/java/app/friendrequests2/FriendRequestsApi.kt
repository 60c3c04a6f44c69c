package app.friendrequests2

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsApi {
    /**
     * Request ids are Long while user ids are String. Only this call yields a bare ResponseBody; the others
     * wrap it in Response.
     */
    fun acceptFriendRequest(requestId: Long): Observable<Either<BasicError, ResponseBody>>

    fun followUser(userId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun blockUser(userId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun cancelFriendRequest(requestId: Long): Observable<Either<BasicError, Response<ResponseBody>>>

    fun sendFriendRequest(body: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>>

    fun unfollowUser(userId: String): Observable<Either<BasicError, Response<ResponseBody>>>

}
