/*
 * List rows for groups: each group item takes its group's id as row id, with a separate footer
 * row.
 */
package app.group.list.entry

import app.network.model.ListItem
import uk.co.valroro.disciple.core.kernel.model.entity.Group

sealed class GroupListEntry(
    override val id: String
) : ListItem {

    class GroupItem(
        val group: Group,
        var index: Int
    ) : GroupListEntry(group.id)

    /**
     * Every footer instance shares the id GROUP_FOOTER, taken from the enum name.
     */
    class GroupFooter : GroupListEntry(GroupListEntryType.GROUP_FOOTER.name)

}
