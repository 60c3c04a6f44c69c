package app.events.repository

import app.events2.EventsApi
import uk.co.valroro.disciple.core.repository.events.EventsRepository

/**
 * The events repository, loading from eventsApi, as the event screens receive it.
 */
class EventsPresenterImpl(eventsApi: EventsApi) : EventsPresenter, EventsRepository by EventsRepositoryImpl(eventsApi)
