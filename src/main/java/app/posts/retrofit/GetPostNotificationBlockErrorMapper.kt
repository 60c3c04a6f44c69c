/*
 * Used by getPostNotificationBlock so that any Throwable becomes Either.Failure with code -1, a
 * message that is empty when localizedMessage is null, and the cause.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.NotificationBlockResponseDto

object GetPostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, NotificationBlockResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, NotificationBlockResponseDto> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
