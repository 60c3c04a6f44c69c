package app.repository.chat

import org.joda.time.DateTime

/**
 * One message of the live stream chat.
 */
data class ChatMessage(
        val id: String,
        val authorName: String?,
        val avatarUrl: String?,
        val text: String,
        val sentAt: DateTime?
)
