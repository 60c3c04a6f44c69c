package uk.co.valroro.analytics

import uk.co.valroro.logging.Logger

/**
 * Where analytics events go. No analytics service is reached from this build, so each event is
 * written to the log with its properties.
 */
class AnalyticsService {

    fun send(event: String, properties: Map<String, Any?>) {
        Logger.info("Analytics", event, properties)
    }
}
