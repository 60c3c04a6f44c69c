/*
 * Declares the friend request, friendship, ignore and follow calls; create has Retrofit implement
 * them, and each returns an Observable that sends its request on subscription.
 */
package uk.co.valroro.disciple.backend.service.friendsendrequest

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsServiceRetrofit {

    @POST("/api/v1/friend_requests")
    fun sendFriendRequest(@Body param: SendRequestParamsDto): Observable<RequestResponseDto>

    @DELETE("/api/v1/friend_requests/{id}")
    fun cancelFriendRequest(@Path("id") id: Long): Observable<Response<ResponseBody?>>

    @DELETE("/api/v1/friendships/{id}")
    fun unFriendUser(@Path("id") userId: String): Observable<Response<ResponseBody?>>

    @POST("/api/v1/friend_requests/{id}/accept")
    fun acceptFriendRequest(@Path("id") id: Long, @Body dummy: Any): Observable<ResponseBody>

    @POST("/api/v1/friend_requests/{id}/ignore")
    fun ignoreFriendRequest(@Path("id") id: Long, @Body dummy: Any): Observable<ResponseBody>

    @POST("/api/v1/users/{user_id}/ignore")
    fun ignoreUser(@Path("user_id") userId: String, @Body dummy: Any): Observable<Response<ResponseBody?>>

    @PUT("/api/v2/followed_users/{user_id}")
    fun followUser(@Path("user_id") userId: String?, @Body body: Any): Observable<Response<ResponseBody?>>

    @DELETE("/api/v2/followed_users/{user_id}")
    fun unfollowUser(@Path("user_id") userId: String?): Observable<Response<ResponseBody?>>

    companion object {
        fun create(retrofit: Retrofit): FriendRequestsServiceRetrofit {
            return retrofit.create(FriendRequestsServiceRetrofit::class.java)
        }
    }
}
