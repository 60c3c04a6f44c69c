package u.a.b.events

import k.b.g_2
import k.b.u.b

/**
 * One shared instance for the whole process, used by every post and observe call.
 */
object EventBus {

    private val publisher: b<Any> = b.i()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): g_2<T> {
        return publisher.b(eventType)
    }
}
