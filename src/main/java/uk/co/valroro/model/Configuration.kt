package uk.co.valroro.model

import app.callback.CacheModeListener
import app.livechat.state.ResizeMode
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import java.util.Locale

/**
 * The app's remote configuration, as served with the startup information.
 */
class Configuration(
        val legal: Legal?,
        val iap: Iap?,
        val urlIcons: UrlIcons?,
        val pubnub: Pubnub,
        val liveStreamingUrls: LiveStreamingUrls?,
        val storeUrl: String?,
        val maxChatUsers: Int,
        val areHashtagsEnabled: Boolean,
        val isGifUploadEnabled: Boolean,
        val isThreadedComments: Boolean?,
        val isForceTrialEnabled: Boolean,
        val isLoginUsingMagicLinks: Boolean,
        val isEmailConfirmationRequired: Boolean,
        /** The video new users see before signing in, fitted or cropped to the screen; none when null. */
        val welcomeVideo: String?,
        val welcomeVideoResizeMode: ResizeMode?,
        /** HARD when this version of the app may no longer be used. */
        val cacheMode: CacheModeListener.CacheMode?
) {

    /**
     * The HD stream url for the given live stream node, or null when none is configured.
     */
    fun getHdForId(id: String): String? = liveStreamingUrls?.getHdForId(id)

    /**
     * PubNub channel names, keyed by the lowercased channel constant (e.g. "chat"), and the key
     * that subscribes to them.
     */
    class Pubnub(val channels: Map<String, String>, val subscribeKey: String?) {

        fun getChannelName(channel: ChannelDto): String? = channels[channel.name.toLowerCase(Locale.ROOT)]
    }
}
