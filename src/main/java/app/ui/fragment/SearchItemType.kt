/*
 * Enumerates five module-internal kinds of search item, from title rows to a no-results hashtag
 * marker.
 */
package app.ui.fragment

internal enum class SearchItemType {
    TITLE,
    HASHTAG_SEARCH_ITEM,
    GROUPS_ITEM,
    HASHTAG_FOLLOWING,
    HASHTAG_SEARCH_NO_ITEMS
}
