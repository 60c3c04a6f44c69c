package app.friendrequests2

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import o.g0
import r.q_2
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsApi {
    /**
     * Request ids are Long while user ids are String. Only this call yields a bare g0; the others
     * wrap it in q_2.
     */
    fun acceptFriendRequest(requestId: Long): g_2<Either<BasicError, g0>>

    fun followUser(userId: String): g_2<Either<BasicError, q_2<g0>>>

    fun blockUser(userId: String): g_2<Either<BasicError, q_2<g0>>>

    fun cancelFriendRequest(requestId: Long): g_2<Either<BasicError, q_2<g0>>>

    fun sendFriendRequest(body: SendRequestParamsDto): g_2<Either<BasicError, RequestResponseDto>>

    fun unfollowUser(userId: String): g_2<Either<BasicError, q_2<g0>>>

}
