package app.shared.platform.client.core.repository.events.model.value

/**
 * Which events to request: the ones already held or the ones still to come.
 */
enum class EventDirection2 {
    PAST,
    FUTURE
}
