/*
 * Shows a group's posts full screen, one per page of a ViewPager, and lets the window draw past
 * the screen limits while this view exists. onViewCreated builds the adapter and reads the group
 * key; each onResume subscribes to the posts service's results and errors, attaches the page
 * listener and starts a refresh. A result replaces the adapter's items, or is appended to them
 * while isLoadingMore is set. The adapter calls back into refresh and nextPage through the lambdas
 * it is given, and each page selection sends a group feed view to analytics.
 */
package uk.co.valroro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import javax.inject.Inject

import org.jetbrains.anko.onClick

import app.di.members.ImmersiveWallPagerAdapter
import app.deeplink.pn.PnManager
import app.navigation.ErrorHandler
import app.ui.common.ActionBarSettings

import uk.co.valroro.layout.ViewIds

import uk.co.valroro.analytics.FeedType
import uk.co.valroro.api.request.RecentPostsParams
import uk.co.valroro.api.service.ImmersivePostsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.widget.image.DAppCompatImageView
import app.ui.fragment.BaseFragment2

class WallPagerImmersiveFragment : BaseFragment2(), SwipeRightListener {

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    @Inject lateinit var postsService : ImmersivePostsService
    @Inject lateinit var pnManager : PnManager
    private lateinit var adapter : ImmersiveWallPagerAdapter
    /**
     * Set while a next-page request is in flight. It blocks duplicate requests and is cleared when
     * a result arrives.
     */
    var isLoadingMore = false
    /**
     * Set by readArgs from the "ARG_GROUP_KEY" argument that newArgs stores; refresh and the page
     * listener read it.
     */
    lateinit var groupKey : String

    private val viewPagerListener = object : ViewPager.OnPageChangeListener
    {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, position_offset: Float, position_offset_pixels: Int) {}

        // Runs for each newly selected page and reports the post at that position as viewed in
        // this group's feed.
        override fun onPageSelected(position_new: Int) {
            val content = adapter.getItemAtPosition(position_new)
            DiscipleApplication.getInstance().analytics.postFeedView(content.id.toString(), FeedType.group, groupKey)
        }
    }

    override fun onBackPressed(): Boolean {
        val viewPager : ViewPager = requireView().findViewById(ViewIds.viewPager)

        // The adapter decides, for the page now shown, whether the back press is consumed.
        return adapter.onBack(viewPager.currentItem)
    }

    override fun onSwipeRight() {
        val viewPager : ViewPager = requireView().findViewById(ViewIds.viewPager)
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.empty()
    }

    /**
     * Passing true hides the overlay and false shows it, so refresh() shows it and each result
     * hides it.
     */
    private fun toggleLoading(enabled: Boolean) {
        requireView().findViewById<RelativeLayout>(ViewIds.loading_overlay).visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * Only one next-page request runs at a time, and only while the service reports another page;
     * the result handler in onResume clears the flag.
     */
    fun nextPage() {
        if (!isLoadingMore) {
            if (postsService.hasNextPage()) {
                isLoadingMore = true
                postsService.nextPage()
            }
        }
    }

    private fun readArgs()
    {
        val args = arguments
        if (args != null) {
            // The !! throws if the bundle has no string under this key.
            groupKey = args.getString("ARG_GROUP_KEY")!!
        }
    }

    fun refresh() {
        toggleLoading(false)
        val pageSize = 5;
        // The second argument is the current index plus five, so while page 3 is shown the request
        // carries 8 and covers that page plus five more.
        postsService.refresh(RecentPostsParams(groupKey, requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem + pageSize));
    }

    private fun showNoGroupDialog()
    {
        // The dialog's callback pops this fragment off the navigation back stack.
        ErrorHandler.show(activity, { findNavController().popBackStack() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val wnd = activity?.getWindow()
        // Let the window extend beyond the screen; onDestroyView clears this flag.
        wnd?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        return inflater.inflate(R.layout.activity_immersive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambdas let the adapter trigger a refresh or the next page; readArgs runs before any
        // refresh needs groupKey.
        adapter = ImmersiveWallPagerAdapter(subscriptionManager, { refresh() }, { nextPage() }, this)
        adapter.clear()
        readArgs()

        val viewPager : ViewPager = requireView().findViewById(ViewIds.viewPager)
        // Keeps two pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(2)
        viewPager.adapter = adapter

        val closeButton : DAppCompatImageView = requireView().findViewById(ViewIds.close_button)
        closeButton.onClick { activity?.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()

        // Subscribes again on every resume, once for results and once for errors.
        subscribeTo(
            postsService.asObservable(),
            { posts ->
                if(posts.posts.size == 0) {
                    // On an empty result the overlay is hidden and isLoadingMore is cleared.
                    toggleLoading(true)
                    isLoadingMore = false
                    return@subscribeTo
                }

                // A different first post means the feed changed, so the pager gets its adapter again
                var hasToUpdatePosts = posts.posts[0] != null && adapter.items.size > 0 && adapter.getItemAtPosition(0).id != posts.posts[0].id
                // A next-page result is added to the list, while a refresh result replaces the
                // whole list.
                if (isLoadingMore) {
                    adapter.addItems(posts.posts)
                } else {
                    adapter.setItems(posts.posts)
                    if (!hasToUpdatePosts) {
                        // Same first post: only the current page is told to redraw.
                        adapter.notifyItemChanged(requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem)
                    } else {
                        // The listener is removed while the adapter is set again, so page
                        // selections caused by the reset are not reported; it is added back on a
                        // later message-queue pass.
                        requireView().findViewById<ViewPager>(ViewIds.viewPager)?.apply {
                            clearOnPageChangeListeners()
                        }
                        requireView().findViewById<ViewPager>(ViewIds.viewPager)?.apply {
                            adapter = this@WallPagerImmersiveFragment.adapter
                        }
                        requireView().findViewById<ViewPager>(ViewIds.viewPager)?.post {
                            // Uses view? because the view may be gone when the posted block runs.
                            view?.findViewById<ViewPager>(ViewIds.viewPager)?.apply {
                                addOnPageChangeListener(viewPagerListener)
                            }
                        }
                    }
                }


                // Called after the items are updated, for both appended and replaced results.
                adapter.onRefreshed()

                toggleLoading(true)
                // Clearing the flag lets nextPage send its next request.
                isLoadingMore = false
            }
        )

        subscribeTo(
            postsService.errorObservable(),
            {error -> showNoGroupDialog() }
        )

        // Clearing first keeps repeated resumes from adding the same listener more than once.
        requireView().findViewById<ViewPager>(ViewIds.viewPager)?.apply {
            clearOnPageChangeListeners()
        }
        requireView().findViewById<ViewPager>(ViewIds.viewPager)?.apply {
            addOnPageChangeListener(viewPagerListener)
        }

        // Each resume reloads posts up to five past the current page.
        refresh()

        val wnd = activity?.getWindow()
        wnd?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun onDestroyView() {
        // Undoes the window flag that onCreateView and onResume set.
        activity?.getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onDestroyView()
    }

    override fun getBottomNavBarVisibility(): Int = View.GONE
    override fun getActionBarVisibility(): Int = View.GONE

    companion object {

        /**
         * Stores the key under the name readArgs reads; a null groupKey makes readArgs throw.
         */
        fun newArgs(groupKey: String?) : Bundle
        {
            val args = Bundle()
            args.putString("ARG_GROUP_KEY", groupKey)
            return args
        }
    }
}
