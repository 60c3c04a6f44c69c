package app.service.chat

import app.navigation.UserHelper
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.rollingstones.R

/**
 * Builds a new PubNub client on each create, with the subscribe key of the latest configuration, the
 * stored publish key of the signed-in user (empty for a user who may not stream) and the user's id
 * as the PubNub uuid. The client reaches PubNub at the pubnub_server address, unless the
 * pubnub_server system property names another one (runs and tests point it at the stand-in).
 */
class PubNubClientFactoryImpl(
    private val configurationService: ConfigurationServiceUncached,
    private val userHelper: UserHelper
) : PubNubClientFactory {

    override fun create(): PubNub {
        val configuration = PNConfiguration()
        configuration.subscribeKey = configurationService.latestConfiguration?.pubnub?.subscribeKey
        configuration.publishKey = userHelper.pubnubPublishKey
        userHelper.user?.let { configuration.uuid = it.id.toString() }
        val server = System.getProperty("pubnub_server", configurationService.context.getString(R.string.pubnub_server))
        configuration.isSecure = server.startsWith("https://")
        configuration.origin = server.substringAfter("://")
        return PubNub(configuration)
    }
}
