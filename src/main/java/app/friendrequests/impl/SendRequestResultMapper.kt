/*
 * Turns the send-friend-request reply into a Friend. A failure becomes a SendRequestError type
 * built by FriendRequestMapper from the target userId and the BasicError.
 */
package app.friendrequests.impl

import friendrequests.mapping.FriendRequestMapper
import friendrequests.error.SendRequestError
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto

internal class SendRequestResultMapper(private val userId: Long) : Function<Either<BasicError, RequestResponseDto>,
        Either<SendRequestError, Friend>> {
    override fun apply(either: Either<BasicError, RequestResponseDto>): Either<SendRequestError, Friend> {
        // No HTTP status check happens here. Any RequestResponseDto that arrives as a success is
        // mapped straight to a Friend.
        return either.fold(
            { error: BasicError -> either.failure(FriendRequestMapper.toError(userId, error).type) },
            { success -> either.success(FriendRequestMapper.mapResponse(success)) }
        ) as Either<SendRequestError, Friend>
    }
}
