package app.ui.fragment

import android.view.View
import uk.co.valroro.rollingstones.R

/**
 * Base of the search screens: the query typed in the toolbar's search view is searched for and
 * its results listed; a swipe searches for it again.
 */
abstract class SearchableFragment : BaseSearchFragment() {

    private var query: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_search

    /**
     * Looks for the query. The results arrive through the screen's subscriptions.
     */
    protected abstract fun search(query: String)

    /**
     * A blank query searches nothing.
     */
    override fun newQuery(query: String?) {
        val text = query?.trim()
        if (text.isNullOrEmpty()) return
        this.query = text
        setRefreshing(true)
        search(text)
    }

    override fun refresh() {
        val text = query
        if (text == null) {
            setRefreshing(false)
        } else {
            search(text)
        }
    }

    /**
     * Called with the results: stops the indicator and tells when nothing was found.
     */
    protected fun showResults(found: Boolean) {
        setRefreshing(false)
        view?.findViewById<View>(R.id.search_empty)?.visibility = if (found) View.GONE else View.VISIBLE
    }
}
