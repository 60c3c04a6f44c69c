/*
 * Base fragment for a tabbed ViewPager whose pages and titles come from a subclass. In
 * onViewCreated it loads the tab titles from the subclass's text-array resource, builds a
 * PagerAdapter on the child fragment manager, attaches it to the pager and colours the tab strip
 * from the current theme. The adapter reads the loaded titles for its page count and titles, and
 * asks createFragment for each page. appendTabTitle rewrites one title and notifies the adapter.
 * Titles and adapter exist only after onViewCreated has run.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.ArrayRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import uk.co.valroro.rollingstones.R
import app.theme.style.currentTheme

abstract class BasePagerFragment : BaseFragment2() {

    @ArrayRes
    protected abstract fun getTabsArrayResourceId(): Int

    private var pagerAdapter: PagerAdapter? = null

    private var viewPager: ViewPager? = null

    private var tabTexts: Array<CharSequence>? = null

    protected val tabs: Array<CharSequence>? get() = tabTexts


    private var tabLayout: TabLayout? = null

    /**
     * Does nothing before onViewCreated, because both the title array and the adapter are still
     * null then.
     */
    private fun updateTabTitle(position: Int, text: CharSequence) {
        tabTexts?.set(position, text)
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the title from the original resource text, not the current title, so repeated calls
     * replace the suffix rather than stacking it. For example, "Inbox" with " (3)" and then " (4)"
     * ends as "Inbox (4)". An out-of-range position throws.
     */
    protected fun appendTabTitle(position: Int, text: CharSequence) {
        val names = resources.getStringArray(getTabsArrayResourceId())
        val oldTitle = names[position]
        updateTabTitle(position, oldTitle.toString() + text)
    }

    protected fun setCurrentTab(tab: Int) {
        // Calls made before the view exists are ignored, as is any index at or past the page
        // count.
        if (viewPager != null && pagerAdapter != null && tab < pagerAdapter!!.count) {
            viewPager!!.currentItem = tab
        }
    }

    protected abstract fun createFragment(position: Int): Fragment;

    protected inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // The titles are loaded before the adapter is created in onViewCreated, so the
            // non-null assertion holds once the adapter exists.
            return tabs!!.size
        }

        override fun getItem(position: Int): Fragment {
            return createFragment(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs!![position]
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tab titles are read from the array resource each time the view is created
        tabTexts = resources.getTextArray(getTabsArrayResourceId())

        pagerAdapter = PagerAdapter(childFragmentManager)

        viewPager = view.findViewById(R.id.pager) as ViewPager?
        viewPager?.adapter = pagerAdapter

        tabLayout = view.findViewById(R.id.pager_title_strip) as TabLayout?
        tabLayout?.setSelectedTabIndicatorColor(currentTheme().getColor("top_bar_tint"))
        tabLayout?.setTabTextColors(currentTheme().getColor("top_bar_text"), currentTheme().getColor("top_bar_tint"))
        tabLayout?.setBackgroundColor(currentTheme().getColor("top_bar_background"))
        super.onViewCreated(view, savedInstanceState)

    }

}
