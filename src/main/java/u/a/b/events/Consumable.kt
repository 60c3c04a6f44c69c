/*
 * Wraps a value that can be taken only once; later consume calls return null.
 */
package u.a.b.events

open class Consumable<T>(val content: T) {

    var consumed = false
        private set

    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
}
