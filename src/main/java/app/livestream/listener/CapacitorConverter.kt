/*
 * Maps a Capacitor to a result; covariant T lets narrower converters stand in.
 */
package app.livestream.listener

interface CapacitorConverter<out T : ResultType> {
    fun convert(capacitor: Capacitor): T
}
