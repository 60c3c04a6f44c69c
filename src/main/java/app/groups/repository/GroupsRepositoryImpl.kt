/*
 * Loads groups from the groups API and publishes them through an EndlessListManager. Callers
 * subscribe with groups() and start fetches with loadGroups(). Pages and errors both go into the
 * manager, so subscribers get them on the same stream.
 */
package app.groups.repository

import android.annotation.SuppressLint
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import app.group.list.entry.GroupListEntry
import app.groups.GroupsApi as GroupsService

class GroupsRepositoryImpl(
        private val groupsService: GroupsService
) : GroupsRepository {

    /**
     * Every load writes into this manager, and groups() returns its BehaviorSubject, so a late
     * subscriber still gets the latest list.
     */
    private val groupListMananger: EndlessListManager<GroupListEntry> = EndlessListManagerImpl()

    override fun groups(): BehaviorSubject<EndlessList<GroupListEntry>> = groupListMananger.observe()

    @SuppressLint("CheckResult")
    override fun loadGroups() {
        // Shrunk Rx calls: the same scheduler is passed twice, then the result and error handlers
        groupsService.getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ resultEither ->
                    resultEither.fold({ error -> groupListMananger.setError(error.code, error.message) },
                            { responseDto ->
                                val groupListEntries = responseDto.groups
                                        .map(GroupConverter.Companion::toGroup)
                                        .map { GroupListEntry.GroupItem(it, 0) }
                                // Each successful response adds its converted page with meta's
                                // next value, or null when meta is absent, then adds a
                                // GroupFooter.
                                groupListMananger.addPage(groupListEntries, responseDto.meta?.next)
                                groupListMananger.addItem(GroupListEntry.GroupFooter())
                            })
                }, {
                    // Failures thrown in the stream are recorded with code -1 and the throwable;
                    // API errors from the Either's left side use their own code instead.
                    error -> groupListMananger.setError(-1, error.localizedMessage, error)
                })
    }

}
