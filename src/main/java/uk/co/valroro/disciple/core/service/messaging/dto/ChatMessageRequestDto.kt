package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a chat message sent in a chat session.
 */
class ChatMessageRequestDto(
        @SerializedName("text") val text: String
)
