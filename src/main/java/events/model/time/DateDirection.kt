/*
 * Names the two directions in time: future and past.
 */
package events.model.time

enum class DateDirection {
    FUTURE, PAST
}
