package app.core.common.events

import rx.Observable
import rx.subjects.BehaviorSubject
import uk.co.valroro.model.NotificationCountData

/**
 * Holds the latest notification counts and hands them to every subscriber. It starts with null,
 * which tells a subscriber that no counts have been received yet.
 */
class EventDispatcher {

    private val countSubject: BehaviorSubject<NotificationCountData> = BehaviorSubject.create<NotificationCountData>(null as NotificationCountData?)

    fun dispatch(counts: NotificationCountData?) {
        countSubject.onNext(counts)
    }

    fun publishCount(counts: NotificationCountData?) = dispatch(counts)

    fun observe(): Observable<NotificationCountData> = countSubject.asObservable()

    fun countObservable(): Observable<NotificationCountData> = observe()
}
