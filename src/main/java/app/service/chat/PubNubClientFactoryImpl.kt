package app.service.chat

import app.navigation.UserHelper
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import uk.co.valroro.api.service.ConfigurationServiceUncached

/**
 * Builds a new PubNub client on each create, with the stored publish key of the signed-in user (empty
 * for a user who may not stream) and the user's id as the PubNub uuid. The configuration carries the
 * PubNub channel names only, no keys.
 */
class PubNubClientFactoryImpl(
    @Suppress("UNUSED_PARAMETER") configurationService: ConfigurationServiceUncached,
    private val userHelper: UserHelper
) : PubNubClientFactory {

    override fun create(): PubNub {
        val configuration = PNConfiguration()
        configuration.publishKey = userHelper.pubnubPublishKey
        userHelper.user?.let { configuration.uuid = it.id.toString() }
        return PubNub(configuration)
    }
}
