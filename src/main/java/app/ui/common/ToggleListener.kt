/*
 * Callback told the new on or off state at each toggle.
 */
package app.ui.common

interface ToggleListener {

  fun onToggled(isOn: Boolean)
}
