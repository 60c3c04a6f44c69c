/*
 * Declares chat HTTP endpoints for Retrofit. A created session's numeric id fills the path of
 * later message and ping calls.
 */
package uk.co.valroro.disciple.backend.service.messaging

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

interface ChatServiceRetrofit {

    @POST("/api/v1/chat_sessions")
    fun createChatSession(): Observable<ChatSessionResponseDto>

    /**
     * The Response wrapper lets callers read the HTTP status, because error statuses arrive as
     * emitted values rather than as Observable errors.
     */
    @POST("/api/v1/chat_sessions/{chat_session_id}/messages")
    fun sendChatMessage(@Path("chat_session_id") chatSession: Long,
                        @Body request: ChatMessageRequestDto): Observable<Response<Any>>

    @POST("/api/v1/chat_sessions/{chat_session_id}/ping")
    fun sendChatHeartbeat(@Path("chat_session_id") chatSession: Long): Observable<Response<Any>>


    companion object {
        // The given Retrofit needs an RxJava call adapter to support the Observable return types.
        fun create(retrofit: Retrofit): ChatServiceRetrofit = retrofit.create(ChatServiceRetrofit::class.java)
    }
}
