/*
 * App-wide publish-subscribe bus where posts reach only current subscribers, filtered by event
 * class.
 */
package u.a.b.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {

    private val publisher: PublishSubject<Any> = PublishSubject.create()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }
}
