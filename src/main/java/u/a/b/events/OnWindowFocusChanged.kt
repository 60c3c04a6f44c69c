/*
 * Event value holding one focus flag, compared by that flag.
 */
package u.a.b.events

data class OnWindowFocusChanged(val hasFocus: Boolean)
