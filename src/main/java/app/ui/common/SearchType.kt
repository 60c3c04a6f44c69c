/*
 * Which search icon ActionBarSettings requests; createBase picks NONE or HASHTAG.
 */
package app.ui.common

enum class SearchType {
  NONE, ARCHIVE, HASHTAG
}
