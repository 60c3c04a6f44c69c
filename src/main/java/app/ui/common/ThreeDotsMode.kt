/*
 * Chooses whether setupThreeDots hides the menu image or shows it clickable.
 */
package app.ui.common

enum class ThreeDotsMode {
  NONE, USER_PROFILE
}
