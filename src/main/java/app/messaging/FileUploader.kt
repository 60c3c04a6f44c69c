package app.messaging

import rx.Observable
import rx.subjects.PublishSubject
import uk.co.valroro.deeplink.pn.BasePn

/**
 * Hands each push notification that arrives while the app runs to the screens that listen, such as
 * the banner of the activity in front or the friend requests list. A screen that subscribes later
 * does not see earlier notifications.
 */
class FileUploader {

    private val messageSubject: PublishSubject<BasePn> = PublishSubject.create()

    fun post(pn: BasePn) {
        messageSubject.onNext(pn)
    }

    fun observe(): Observable<BasePn> = messageSubject.asObservable()

    fun messageObservable(): Observable<BasePn> = observe()
}
