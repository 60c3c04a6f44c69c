package app.posts.retrofit

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

/**
 * Stateless mapper shared by every request; the parsed block response is emitted as is.
 */
object GetPostNotificationBlockSuccessMapper : Function<NotificationBlockResponseDto, Either<BasicError, NotificationBlockResponseDto>> {
    override fun apply(it: NotificationBlockResponseDto): Either<BasicError, NotificationBlockResponseDto> = Either.Success(it)
}
