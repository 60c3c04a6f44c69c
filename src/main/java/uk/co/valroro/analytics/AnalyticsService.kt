package uk.co.valroro.analytics

import uk.co.valroro.api.service.DiscipleAnalyticsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.logging.Logger

/**
 * Where analytics events go: the platform's own analytics on the server, each event with its
 * properties, and the log.
 */
class AnalyticsService {

    lateinit var discipleAnalyticsService: DiscipleAnalyticsService

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun send(event: String, properties: Map<String, Any?>) {
        Logger.info("Analytics", event, properties)
        discipleAnalyticsService.track(event, properties)
    }
}
