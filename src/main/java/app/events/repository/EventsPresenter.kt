package app.events.repository

import uk.co.valroro.disciple.core.repository.events.EventsRepository

/**
 * The events repository as the DI module hands it to the event screens.
 */
interface EventsPresenter : EventsRepository
