package uk.co.valroro.analytics

/**
 * Base of the app's analytics trackers: named events with their properties, sent through the
 * analytics service.
 */
open class AnalyticsEventsFacade(private val service: AnalyticsService = AnalyticsService()) {

    protected fun track(event: String, vararg properties: Pair<String, Any?>) {
        service.send(event, linkedMapOf(*properties))
    }
}
