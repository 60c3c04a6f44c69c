/*
 * Contract for reporting through one boolean whether a flag is set.
 */
package app.ui.fragment

interface StateFlag {
  fun isFlagSet(): Boolean
}
