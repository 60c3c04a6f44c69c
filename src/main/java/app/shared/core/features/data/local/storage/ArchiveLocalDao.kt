package app.shared.core.features.data.local.storage

import app.kernel.livestream.LiveStreamEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The in-app bus on which account and live stream changes are announced, e.g. AccountChanged
 * after the signed-in account was edited. Subscribers hear only what is posted after they
 * subscribe.
 */
class ArchiveLocalDao {

    private val eventSubject: PublishSubject<LiveStreamEvent> = PublishSubject.create()

    fun post(event: LiveStreamEvent) {
        eventSubject.onNext(event)
    }

    fun events(): Observable<LiveStreamEvent> = eventSubject.hide()
}
