package app.friendrequests2

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService

/**
 * The friend request calls of FriendRequestsService plus blocking. Request ids are Long while user ids
 * are String. Only acceptFriendRequest yields a bare ResponseBody; the others wrap it in Response.
 */
interface FriendRequestsApi : FriendRequestsService {

    fun blockUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>

}
