package app.groups.repository

import k.b.g_2
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.group.list.entry.GroupListEntry

interface GroupsRepository {

    fun groups(): g_2<EndlessList<GroupListEntry>>

    /**
     * This returns nothing, so results arrive only through the groups() stream.
     */
    fun loadGroups()

}
