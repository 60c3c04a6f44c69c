/*
 * Distinguishes two kinds of chat message: CHAT and INCOMING.
 */
package app.livechat.player

enum class MessageType {
    CHAT, INCOMING
}
