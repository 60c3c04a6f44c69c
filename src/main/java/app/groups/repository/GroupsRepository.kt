/*
 * Provides a stream of paged group-list entries and a call that starts a load.
 */
package app.groups.repository

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.group.list.entry.GroupListEntry

interface GroupsRepository {

    fun groups(): Observable<EndlessList<GroupListEntry>>

    fun loadGroups()

}
