package uk.co.valroro.messaging

import uk.co.valroro.livestream.StreamMessage

/**
 * The state of the live chat as the chat screen shows it: it is StreamMessage.
 */
typealias ChatStatus = StreamMessage
