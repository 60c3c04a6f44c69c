package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * What a message on a channel does: a chat message sent by this user or received from others, or
 * a preview card pushed to viewers.
 */
enum class MessageMethodsDto {
    @SerializedName("chat_send")
    CHAT_SEND,
    @SerializedName("chat_receive")
    CHAT_RECEIVE,
    @SerializedName("preview_card_receive")
    PREVIEW_CARD_RECEIVE
}
