/*
 * Implements the friend-request repository on top of the service. Every operation uses the same
 * chain: the service call runs on the io scheduler, a matching ErrorMapper turns any thrown error
 * into a Failure item, and a ResultMapper reduces the raw reply to the userId or Friend the caller
 * expects. Service errors therefore reach subscribers as an Either item rather than through
 * onError.
 */
package app.friendrequests.impl

import friendrequests.mapping.FriendRequestMapper
import friendrequests.error.SendRequestError
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository

class FriendRequestsRepositoryImpl(val sendFriendRequestService: FriendRequestsService) : FriendRequestsRepository {
    /**
     * onErrorReturn must come before map so the result mapper sees the converted Failure. Because
     * observeOn also targets io, subscribers receive items on an io thread and must switch threads
     * themselves for UI work.
     */
    override fun sendFriendRequest(userId: Long): Observable<Either<SendRequestError, Friend>> {
        return sendFriendRequestService.sendFriendRequest(FriendRequestMapper.toSendRequestParams(userId))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(SendRequestErrorMapper)
            .map(SendRequestResultMapper(userId))
    }

    /**
     * The success value is the userId passed in, not data taken from the reply.
     */
    override fun acceptFriendsRequest(userId: Long): Observable<Either<BasicError, Long>> {
        return sendFriendRequestService.acceptFriendRequest(userId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(AcceptRequestErrorMapper)
            .map(AcceptRequestResultMapper(userId))
    }

    /**
     * Non-2xx replies do not throw, so they are turned into failures by CancelRequestResultMapper,
     * not by onErrorReturn.
     */
    override fun cancelFriendship(userId: Long): Observable<Either<SendRequestError, Long>> {
        return sendFriendRequestService.cancelFriendRequest(userId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(CancelRequestErrorMapper)
            .map(CancelRequestResultMapper(userId))
    }

    override fun followUser(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.followUser(userId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(FollowUserErrorMapper)
            .map(FollowUserResultMapper(userId))
    }

    override fun unfollowUser(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.unfollowUser(userId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(UnfollowUserErrorMapper)
            .map(UnfollowUserResultMapper(userId))
    }

    override fun unfriend(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.unfriend(userId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(UnfriendErrorMapper)
            .map(UnfriendResultMapper(userId))
    }
}
