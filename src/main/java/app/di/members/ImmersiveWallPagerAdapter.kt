/*
 * A pager adapter in which each page is a vertical RecyclerView showing one Post through
 * VerticalPostContentAdapter. instantiateItem builds each page and wires up pull-to-refresh,
 * snapping and touch handling. It stores the page's adapter by pager position in adapterList, so
 * onBack and notifyItemChanged can reach that page later, and destroyItem drops the entry.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged from addItems,
 * setItems or clear makes the pager rebuild its pages.
 */
package app.di.members

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import javax.inject.Inject
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.api.service.VideoUrlService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.fragment.SwipeRightListener
import uk.co.valroro.layout.ViewIds
import uk.co.valroro.model.Post
import uk.co.valroro.rollingstones.R
import app.subscription.BillingServiceManager
import app.subscription.SubscriptionStatusManager
import uk.co.valroro.view.DiscipleVideoContainer

class ImmersiveWallPagerAdapter(val subscriptionManager: BillingServiceManager?, val onRefresh: () -> Unit, val onLoadNext: () -> Unit, val swipeRightListener: SwipeRightListener) : PagerAdapter() {
    @Inject lateinit var videoUrlService: VideoUrlService
    @Inject lateinit var configurationServiceUncached: ConfigurationServiceUncached
    @Inject lateinit var subscriptionStatusManager: SubscriptionStatusManager
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    val items = ArrayList<Post>()
    /**
     * Keyed by pager position rather than by post, and holds entries only for pages that are
     * currently instantiated.
     */
    private val adapterList = HashMap<Int, VerticalPostContentAdapter>()

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Injection runs at construction, so the injected services are set before any page is
     * instantiated.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun addItems(posts: List<Post>) {
        items.addAll(posts)
        notifyDataSetChanged()
    }

    fun getItemAtPosition(pos: Int) = items.get(pos)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Does nothing until some page has been pulled to refresh, because the field is only set by a
     * page's refresh listener.
     */
    fun onRefreshed() {
        swipeRefreshLayout?.isRefreshing = false;
    }

    fun setItems(posts: List<Post>) {
        items.clear()
        items.addAll(posts)
        notifyDataSetChanged()
    }

    /**
     * Returns true only when a scroll to the top was started; it returns false if no page exists
     * at that position or the page is already at its first item.
     */
    fun onBack(currentItem: Int) : Boolean {
        val currentAdapter = adapterList.get(currentItem)
        if (currentAdapter != null) {
            return ScrollHelper.scrollToStart(currentAdapter.context, currentAdapter.layoutManager)
        }
        return false
    }

    /**
     * Only refreshes the inner adapter of a page that is currently instantiated; for any other
     * position it does nothing.
     */
    fun notifyItemChanged(pos: Int) {
        adapterList.get(pos)?.notifyDataSetChanged()
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val item = items.get(position)
        val inflater = LayoutInflater.from(collection.context)
        val layout = inflater.inflate(R.layout.item_wall_immersive_vertical_post, collection, false) as ViewGroup
        val context = layout.context
        val layoutManagerV = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // This holds the layout of the page the user last pulled to refresh, and onRefreshed
        // stops only that one.
        val refreshLayout = layout.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)
        refreshLayout.setOnRefreshListener {
            swipeRefreshLayout = refreshLayout
            onRefresh()
        }
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view).layoutManager = layoutManagerV
        // The configuration is read once, when the page is built, and passed to the page's
        // adapter.
        val adapter = VerticalPostContentAdapter(layout.context, item, layoutManagerV, subscriptionManager, configurationServiceUncached.latestConfiguration, subscriptionStatusManager, videoUrlService, swipeRightListener)
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view).adapter = adapter
        // SnapHelper throws if the RecyclerView already has a fling listener, so it is cleared
        // before PagerSnapHelper is attached below.
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view).onFlingListener = null
        layout.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh).isRefreshing = false;
        collection.addView(layout)


        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view).setOnTouchListener(ParentTouchListener(layout))
        adapterList.put(position, adapter)
        // Ask for more posts once the last item is instantiated
        if (position > (items.size - 2) && position < (items.size)) {
            // With 10 items, only position 9 passes both checks. Pages are rebuilt after each
            // notifyDataSetChanged, so the last page being instantiated again calls this again.
            onLoadNext()
        }
        PagerSnapHelper().attachToRecyclerView(layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view))
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
        adapterList.remove(position)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * POSITION_NONE tells the pager that no existing page is still valid, so pages are destroyed
     * and instantiated again after data changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
