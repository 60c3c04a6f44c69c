package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * A new chat session. Messages and heartbeats are then sent under its id.
 */
class ChatSessionResponseDto(
        @SerializedName("id") val id: Long
)
