package uk.co.valroro.ui.common

/**
 * The icon on the left of the toolbar: BACK shows the up arrow, CLOSE the close icon and NONE
 * no navigation icon.
 */
enum class LeftIconMode {
  NONE, BACK, CLOSE
}
