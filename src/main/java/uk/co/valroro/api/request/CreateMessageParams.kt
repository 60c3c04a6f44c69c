package uk.co.valroro.api.request

/**
 * A message to send in the conversation with the given id.
 */
class CreateMessageParams(val conversationId: Long, val text: String)
