/*
 * Declares a single refresh action that implementers run on demand.
 */
package app.friends.list

interface Refreshable {
    fun refresh()
}
