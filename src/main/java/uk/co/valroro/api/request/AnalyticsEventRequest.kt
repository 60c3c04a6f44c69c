package uk.co.valroro.api.request

/**
 * One analytics event by its name, with its properties.
 */
class AnalyticsEventRequest(val event: String, val properties: Map<String, Any?>)
