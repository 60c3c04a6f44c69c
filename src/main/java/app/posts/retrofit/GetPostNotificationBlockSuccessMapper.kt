/*
 * Wraps each NotificationBlockResponseDto in Either.Success unchanged, matching the result type
 * that GetPostNotificationBlockErrorMapper yields on failure.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.NotificationBlockResponseDto

object GetPostNotificationBlockSuccessMapper : Function<NotificationBlockResponseDto, Either<BasicError, NotificationBlockResponseDto>> {
    override fun apply(it: NotificationBlockResponseDto): Either<BasicError, NotificationBlockResponseDto> = Either.Success(it)
}
