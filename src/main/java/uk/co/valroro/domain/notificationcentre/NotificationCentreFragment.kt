/*
 * Lists notification activities, loading pages through NotificationActivitiesService, whose
 * responses and errors arrive on observables subscribed in onResume. Each refresh asks for the
 * first page, and firstPageRequested tells onPageLoaded whether the next response replaces
 * `activities` or extends it; the adapter's state is always built from that list. Reaching the end
 * asks for the next page only while nothing is loading. When a first page's newest item is unseen,
 * its id goes to NotificationActivitiesMarkSeenService; a tap marks an item seen only on the
 * device.
 */
package uk.co.valroro.domain.notificationcentre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.notification.NotificationAdapter
import app.ui.common.ActionBarSettings
import app.ui.fragment.RecyclerListFragment
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService
import uk.co.valroro.api.service.NotificationActivitiesService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.model.NotificationActivity
import uk.co.valroro.model.NotificationActivityResponse
import uk.co.valroro.rollingstones.R

/**
 * The notifications tab: what happened around the user, newest first, page by page. Opening the
 * list marks everything in it as seen on the server, which clears the tab's badge; the items keep
 * their unseen overlay until the list is loaded again or they are tapped.
 */
class NotificationCentreFragment : RecyclerListFragment() {

    /**
     * Set by appComponent.inject in onCreate and first used in onResume.
     */
    lateinit var notificationActivitiesService: NotificationActivitiesService
    lateinit var notificationActivitiesMarkSeenService: NotificationActivitiesMarkSeenService

    private val adapter = NotificationAdapter { activity, position -> onActivityClicked(activity, position) }

    /**
     * All pages loaded so far; on an error the adapter falls back to this list.
     */
    private var activities: List<NotificationActivity> = emptyList()

    /**
     * Set only by onRefresh, so the response to nextPage is appended.
     */
    private var firstPageRequested = false

    override fun getLayoutId(): Int = R.layout.fragment_notification_centre

    override val routerConfig: ActionBarSettings
        get() = ActionBarSettings.createDefault()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // Subscribed on every resume, and every resume reloads from page one.
        subscribeTo(notificationActivitiesService.asObservable(), Action1<NotificationActivityResponse> { onPageLoaded(it) })
        subscribeTo(notificationActivitiesService.errorObservable(), Action1<RetrofitError> {
            setRefreshing(false)
            // An error ends the loading state and shows what had already loaded.
            adapter.state = EndlessList.LoadedState(activities)
        })
        onRefresh()
    }

    override fun onRefresh() {
        setRefreshing(true)
        firstPageRequested = true
        notificationActivitiesService.firstPage()
        notificationActivitiesService.update(null)
    }

    override fun onReachedEnd() {
        // A load that is still running, including a refresh, blocks a second request.
        if (!isRefreshing(this) && notificationActivitiesService.hasNextPage()) {
            setRefreshing(true)
            // The loading state keeps the loaded items on screen while the footer shows.
            adapter.state = EndlessList.EndlessListLoading(activities)
            notificationActivitiesService.nextPage()
        }
    }

    /**
     * A first page replaces the list and marks everything up to its newest item as seen.
     */
    private fun onPageLoaded(response: NotificationActivityResponse) {
        // Read and cleared before anything else so that a later page is not taken for a first one.
        val firstPage = firstPageRequested
        firstPageRequested = false
        activities = if (firstPage) response.activities else activities + response.activities
        adapter.state = EndlessList.LoadedState(activities)
        setRefreshing(false)
        val newest = response.activities.firstOrNull()
        // A null seen counts as unseen; an empty page marks nothing.
        if (firstPage && newest != null && newest.seen != true) {
            notificationActivitiesMarkSeenService.update(newest.id.toString())
        }
    }

    private fun onActivityClicked(activity: NotificationActivity, position: Int) {
        // Only the local item changes; the server is not told.
        if (activity.seen != true) {
            activity.seen = true
            adapter.notifyItemChanged(position)
        }
    }
}
