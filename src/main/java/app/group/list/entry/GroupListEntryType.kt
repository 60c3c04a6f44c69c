/*
 * Kinds of non-group list entry; the constant's name becomes the footer row's id.
 */
package app.group.list.entry

enum class GroupListEntryType {
    GROUP_FOOTER
}
