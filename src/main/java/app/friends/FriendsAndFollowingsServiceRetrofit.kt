package app.friends

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

/**
 * The user lists of one user: the users they follow, the users following them and their friends,
 * one page at a time; meta.next of a page is the url for nextPage.
 */
interface FriendsAndFollowingsServiceRetrofit {

    @GET("/api/v2/users/{user_id}/followed_users")
    fun getFollowedUsers(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET("/api/v2/users/{user_id}/followers")
    fun getFollowingUsers(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET("/api/v2/users/{user_id}/friends")
    fun getFriends(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET
    fun nextPage(@Url url: String): Observable<FriendsDto>
}
