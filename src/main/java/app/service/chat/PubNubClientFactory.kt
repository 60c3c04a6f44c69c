/*
 * Supplies PubNub client instances through a single create() call.
 */
package app.service.chat

import com.pubnub.api.PubNub

interface PubNubClientFactory {
    fun create(): PubNub
}
