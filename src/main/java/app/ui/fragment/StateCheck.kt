/*
 * Contract for reporting a single boolean pass or fail result.
 */
package app.ui.fragment

interface StateCheck {
  fun isStateCheckPassed(): Boolean
}
