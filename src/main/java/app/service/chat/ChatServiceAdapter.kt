/*
 * Adapts the Retrofit chat endpoints to ChatApi by turning each call's emissions into Either
 * values, so callers receive failures as ordinary items instead of stream errors. Each operation
 * moves downstream work to the IO scheduler, passes a successful emission through a Success
 * mapper, and uses onErrorReturn to replace any stream error with a single Failure item, after
 * which the stream completes. Session creation wraps the returned DTO directly, while the
 * heartbeat and message calls receive a raw Response and decide success from its HTTP status. The
 * mappers hold no state and are shared through companion singletons.
 */
package app.service.chat

import app.chat.ChatApi
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

class ChatServiceAdapter(val retrofit: ChatServiceRetrofit) : ChatApi {

    /**
     * observeOn moves only the map and later operators onto the IO scheduler; the thread the
     * request itself runs on is decided by how the Retrofit Observable is subscribed.
     */
    override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> {
        return retrofit.createChatSession()
                .observeOn(Schedulers.io())
                .map(ChatSessionSuccessMapper.instance)
                .onErrorReturn(ChatSessionErrorMapper.instance)
    }

    override fun sendChatHeartbeat(chatSession: Long): Observable<Either<BasicError, Boolean>> {
        return retrofit.sendChatHeartbeat(chatSession)
                .observeOn(Schedulers.io())
                .map(HeartbeatSuccessMapper.instance)
                .onErrorReturn(HeartbeatErrorMapper.instance)
    }

    /**
     * A non-2xx reply becomes a Failure carrying the HTTP status, and a thrown error becomes a
     * Failure with code -2.
     */
    override fun sendChatMessage(chatSession: Long, request: ChatMessageRequestDto): Observable<Either<BasicError, Boolean>> {
        return retrofit.sendChatMessage(chatSession, request)
                .observeOn(Schedulers.io())
                .map(MessageSuccessMapper.instance)
                .onErrorReturn(MessageErrorMapper.instance)
    }

    class ChatSessionSuccessMapper : Function<ChatSessionResponseDto, Either<BasicError, ChatSessionResponseDto>> {
        override fun apply(it: ChatSessionResponseDto): Either<BasicError, ChatSessionResponseDto> {
            return Either.Success(it)
        }

        companion object {
            val instance = ChatSessionSuccessMapper()
        }
    }

    /**
     * Builds the error from the throwable alone, unlike the heartbeat and message error mappers,
     * which set code -2 and the localized message explicitly.
     */
    class ChatSessionErrorMapper : Function<Throwable, Either<BasicError, ChatSessionResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, ChatSessionResponseDto> {
            return Either.Failure(BasicError(it))
        }

        companion object {
            val instance = ChatSessionErrorMapper()
        }
    }

    /**
     * A successful Response maps to true; an error status maps to a Failure carrying that status
     * code. The body is not inspected here.
     */
    class HeartbeatSuccessMapper : Function<Response<Any>, Either<BasicError, Boolean>> {
        override fun apply(it: Response<Any>): Either<BasicError, Boolean> {
            if (!it.isSuccessful) {
                // For example, a 404 reply yields Failure with code 404; a null status message
                // becomes an empty string in the message field but stays null inside the wrapped
                // Throwable.
                return Either.Failure(BasicError(code = it.code(),
                        message = it.message() ?: "",
                        throwable = Throwable(it.message())))
            }
            return Either.Success(true)
        }

        companion object {
            val instance = HeartbeatSuccessMapper()
        }
    }

    class HeartbeatErrorMapper : Function<Throwable, Either<BasicError, Boolean>> {
        override fun apply(it: Throwable): Either<BasicError, Boolean> {
            // Any error raised by the stream, including network failures, lands here with code -2,
            // which sets it apart from the HTTP status codes that HeartbeatSuccessMapper reports.
            return Either.Failure(BasicError(code = -2,
                    message = it.localizedMessage ?: "",
                    throwable = it))
        }

        companion object {
            val instance = HeartbeatErrorMapper()
        }
    }

    /**
     * Same status check as HeartbeatSuccessMapper: only a successful status yields true, and the
     * body is ignored.
     */
    class MessageSuccessMapper : Function<Response<Any>, Either<BasicError, Boolean>> {
        override fun apply(it: Response<Any>): Either<BasicError, Boolean> {
            if (!it.isSuccessful) {
                return Either.Failure(BasicError(code = it.code(),
                        message = it.message() ?: "",
                        throwable = Throwable(it.message())))
            }
            return Either.Success(true)
        }

        companion object {
            val instance = MessageSuccessMapper()
        }
    }

    class MessageErrorMapper : Function<Throwable, Either<BasicError, Boolean>> {
        override fun apply(it: Throwable): Either<BasicError, Boolean> {
            // Mirrors HeartbeatErrorMapper, so message-send errors also report code -2.
            return Either.Failure(BasicError(code = -2,
                    message = it.localizedMessage ?: "",
                    throwable = it))
        }

        companion object {
            val instance = MessageErrorMapper()
        }
    }
}
