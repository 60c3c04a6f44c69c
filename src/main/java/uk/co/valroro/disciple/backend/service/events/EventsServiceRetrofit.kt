/*
 * Declares the event-list and single-event HTTP calls; create has Retrofit build the
 * implementation, and each call returns an Observable that sends its request on subscription.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

interface EventsServiceRetrofit {

    @GET("/api/v1/events")
    fun getEvents(@Query("direction") direction: String): Observable<EventsDto>

    @GET("/api/v1/events/{event_id}")
    fun getEvent(@Path("event_id") eventId: Long): Observable<EventResponseDto>

    companion object {
        fun create(retrofit: Retrofit): EventsServiceRetrofit {
            return retrofit.create(EventsServiceRetrofit::class.java)
        }
    }
}
