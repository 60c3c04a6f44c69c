package uk.co.valroro.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.BaseActionBarActivity
import app.feed.postholder.PostCache
import app.navigation.AccountHelper
import app.ui.common.ActionBarSettings
import app.ui.common.ActivityResultHelper
import app.ui.fragment.RecyclerListFragment
import rx.Observable
import rx.functions.Action1
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R

/**
 * Base of the list screens: the layout of getLayoutId with its recycler_view and optional
 * swipe_refresh. A swipe calls refresh(), reaching the end of the list calls nextPage(), and the
 * toolbar and bottom bar follow getActionBarSettings() and getBottomNavBarVisibility().
 */
abstract class BaseRecyclerFragment2 : RecyclerListFragment() {

    abstract override fun getLayoutId(): Int


    /**
     * Reloads the list from its first page.
     */
    open fun refresh() {
    }

    /**
     * Loads the page after the last one shown.
     */
    open fun nextPage() {
    }

    /**
     * A screen returns true when it handles the toolbar header click itself, so the activity does
     * not navigate home.
     */
    open fun onHeaderClicked(): Boolean = false

    /**
     * The list's own settings rather than none, which RecyclerListFragment reports.
     */
    override val routerConfig: ActionBarSettings?
        get() = getActionBarSettings()

    override fun isFlagSet(): Boolean = onHeaderClicked()

    /**
     * A one-column grid shows a plain list; screens with several columns change its span count.
     */
    override fun createLayoutManager(): LinearLayoutManager = GridLayoutManager(activity, 1)

    override fun onRefresh() {
        refresh()
    }

    override fun onReachedEnd() {
        nextPage()
    }

    /**
     * While true, the list ignores scrolling to its end and the swipe indicator spins.
     */
    var isRefreshing: Boolean
        @JvmName("isRefreshingNow") get() = refreshing
        @JvmName("setRefreshingNow") set(value) = setRefreshing(value)

    /**
     * Subscriptions made here last until the next onPause.
     */
    fun <T> subscribe(observable: Observable<T>, action: Action1<T>) {
        subscribeTo(observable, action)
    }

    /**
     * Applies the current getActionBarSettings() to the host's toolbar.
     */
    fun updateActionBar() {
        (activity as? BaseActionBarActivity)?.setActionBarSettings(getActionBarSettings())
    }

    /**
     * The posts shared between the screens, which a post screen writes its changed post back to.
     */
    val postStore: PostCache
        get() = postCache

    val activityResultHelper: ActivityResultHelper
        get() = activityResultRouter

    val accountHelper: AccountHelper
        get() = DiscipleApplication.appComponent.accountHelperProvider.get()

    /**
     * The context for adapters, which may be created before the fragment is attached: the
     * fragment's context once attached, the application's before.
     */
    fun adapterContext(): Context = context ?: DiscipleApplication.getInstance()
}
