package app.friendrequests.impl

import friendrequests.mapping.FriendRequestMapper
import app.friendrequests.impl.model.value.SendRequestError
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import app.service.friendrequests.FriendRequestsService
import io.reactivex.Observable
import k.b.t.b.b

/**
 * Wraps each service call so subscribers get an Either instead of an error signal. A failed call
 * emits one Failure and then completes.
 */
class FriendRequestsRepositoryImpl(val sendFriendRequestService: FriendRequestsService) : FriendRequestsRepository {
    override fun sendFriendRequest(userId: Long): Observable<Either<SendRequestError, Friend>> {
        // onErrorReturn has to come before map. The result mapper takes the error mapper's Either
        // type, so one mapper handles both failure and success.
        return sendFriendRequestService.sendFriendRequest(FriendRequestMapper.toSendRequestParams(userId))
            .observeOn(b())
            .subscribeOn(b())
            .onErrorReturn(SendRequestErrorMapper)
            .map(SendRequestResultMapper(userId))
    }

    override fun acceptFriendsRequest(userId: Long): Observable<Either<BasicError, Long>> {
        return sendFriendRequestService.acceptFriendRequest(userId)
            .observeOn(b())
            .subscribeOn(b())
            .onErrorReturn(AcceptRequestErrorMapper)
            .map(AcceptRequestResultMapper(userId))
    }

    /**
     * Here failures are turned into SendRequestError keyed by userId. Accept, follow, unfollow and
     * unfriend pass BasicError through unchanged.
     */
    override fun cancelFriendship(userId: Long): Observable<Either<SendRequestError, Long>> {
        return sendFriendRequestService.cancelFriendRequest(userId)
            .observeOn(b())
            .subscribeOn(b())
            .onErrorReturn(CancelRequestErrorMapper)
            .map(CancelRequestResultMapper(userId))
    }

    /**
     * String ids: on success the same string is returned as the payload.
     */
    override fun followUser(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.followUser(userId)
            .observeOn(b())
            .subscribeOn(b())
            .onErrorReturn(FollowUserErrorMapper)
            .map(FollowUserResultMapper(userId))
    }

    override fun unfollowUser(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.unfollowUser(userId)
            .observeOn(b())
            .subscribeOn(b())
            .onErrorReturn(UnfollowUserErrorMapper)
            .map(UnfollowUserResultMapper(userId))
    }

    override fun unfriend(userId: String): Observable<Either<BasicError, String>> {
        return sendFriendRequestService.unfriend(userId)
            .observeOn(b())
            .subscribeOn(b())
            .onErrorReturn(UnfriendErrorMapper)
            .map(UnfriendResultMapper(userId))
    }
}
