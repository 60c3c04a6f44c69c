package uk.co.valroro.api.request

/**
 * The conversation to leave, its id as text.
 */
class LeaveConversationParams(val conversationId: String)
