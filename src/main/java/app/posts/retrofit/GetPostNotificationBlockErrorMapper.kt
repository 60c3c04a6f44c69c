package app.posts.retrofit

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

/**
 * Used with onErrorReturn, so the stream ends with this one Failure instead of an error.
 */
object GetPostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, NotificationBlockResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, NotificationBlockResponseDto> =
            Either.Failure(
                BasicError(-1, it.localizedMessage ?: "", it)
            )
}
