package uk.co.valroro.fragment

import uk.co.valroro.api.response.StartupResponse

/**
 * A screen that redraws when a new startup response (owned products, subscriptions) arrives.
 */
interface IOnStartupUpdated {

    fun onStartupUpdated(startupResponse: StartupResponse)
}
