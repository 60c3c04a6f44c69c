/*
 * Declares a single onRefresh callback for anything that reloads its content.
 */
package app.ui.fragment

interface Refreshable {
    fun onRefresh()
}
