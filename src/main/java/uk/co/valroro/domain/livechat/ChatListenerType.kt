package uk.co.valroro.domain.livechat

import app.livechat.player.MessageType

/**
 * How a chat list shows its messages: the whole chat (CHAT) or only the incoming ones as bubbles
 * (INCOMING). It is MessageType.
 */
typealias ChatListenerType = MessageType
