/*
 * Declares remote friend and follow actions, each emitting an Either typed with an error class
 * first and a result second. Friend request calls take a numeric id; follow, unfollow and block
 * take a user slug.
 */
package app.friendrequests.impl

import io.reactivex.Observable
import app.kernel.Either
import app.network.error.BasicError
import app.kernel.model.entity.Friend
import friendrequests.error.FriendRequestError

interface FriendRequestApi {
    fun acceptFriendRequest(id: Long): Observable<Either<FriendRequestError, Long>>
    fun cancelFriendRequest(id: Long): Observable<Either<BasicError, Long>>
    fun sendFriendRequest(id: Long): Observable<Either<FriendRequestError, Friend>>
    fun followUser(userSlug: String): Observable<Either<BasicError, String>>
    fun unfollowUser(userSlug: String): Observable<Either<BasicError, String>>
    fun blockUser(userSlug: String): Observable<Either<BasicError, String>>
}
