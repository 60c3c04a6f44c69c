/*
 * Wraps a mutable list of events that is empty when the object is constructed.
 */
package uk.co.valroro.disciple.core.service.events.dto

class EventsDto() {
 val events: ArrayList<EventDto> = arrayListOf()
}
