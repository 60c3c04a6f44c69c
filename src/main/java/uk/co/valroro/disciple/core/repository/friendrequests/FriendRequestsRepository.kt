/*
 * Declares the calls that change how the current user stands with one other user, each as an
 * Observable of Either. Sending and cancelling take numeric ids and fail with a SendRequestError.
 * Following, unfollowing and unfriending take string ids and fail with a BasicError.
 */
package uk.co.valroro.disciple.core.repository.friendrequests

import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import friendrequests.error.SendRequestError
import io.reactivex.Observable

/**
 * Friend requests, friendships and follows between the signed-in user and another user.
 */
interface FriendRequestsRepository {

    fun sendFriendRequest(userId: Long): Observable<Either<SendRequestError, Friend>>

    fun acceptFriendsRequest(userId: Long): Observable<Either<BasicError, Long>>

    fun cancelFriendship(userId: Long): Observable<Either<SendRequestError, Long>>

    fun followUser(userId: String): Observable<Either<BasicError, String>>

    fun unfollowUser(userId: String): Observable<Either<BasicError, String>>

    fun unfriend(userId: String): Observable<Either<BasicError, String>>
}
