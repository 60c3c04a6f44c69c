// Stand-in for the kotlin-android-extensions view properties of layout fragment_wall,
// written by tools/synthetic-stubs.py from src/main/res/layout/fragment_wall.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.fragment_wall

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

/**
 * Unlike the kotlin-android-extensions plugin, which looks a view up once per activity and then
 * reuses the cached reference, this stub calls findViewById on every access, so reading a property
 * inside a loop repeats the search.
 */
val Activity.btnReviewRequests: android.widget.Button get() = findViewById<View>(R.id.btnReviewRequests).view()
/**
 * Fragment reads likewise skip the plugin's per-fragment cache, which the plugin empties when the
 * fragment's view is destroyed.
 */
val Fragment.btnReviewRequests: android.widget.Button get() = view?.findViewById<View>(R.id.btnReviewRequests).view()
val View.btnReviewRequests: android.widget.Button get() = findViewById<View>(R.id.btnReviewRequests).view()
val Activity.btn_new_post: android.widget.Button get() = findViewById<View>(R.id.btn_new_post).view()
val Fragment.btn_new_post: android.widget.Button get() = view?.findViewById<View>(R.id.btn_new_post).view()
val View.btn_new_post: android.widget.Button get() = findViewById<View>(R.id.btn_new_post).view()
val Activity.container: android.widget.FrameLayout get() = findViewById<View>(R.id.container).view()
val Fragment.container: android.widget.FrameLayout get() = view?.findViewById<View>(R.id.container).view()
val View.container: android.widget.FrameLayout get() = findViewById<View>(R.id.container).view()
val Activity.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler_view).view()
val Fragment.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = view?.findViewById<View>(R.id.recycler_view).view()
val View.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler_view).view()
val Activity.requestsLayout: android.widget.LinearLayout get() = findViewById<View>(R.id.requestsLayout).view()
val Fragment.requestsLayout: android.widget.LinearLayout get() = view?.findViewById<View>(R.id.requestsLayout).view()
val View.requestsLayout: android.widget.LinearLayout get() = findViewById<View>(R.id.requestsLayout).view()
val Activity.requests_label: android.widget.TextView get() = findViewById<View>(R.id.requests_label).view()
val Fragment.requests_label: android.widget.TextView get() = view?.findViewById<View>(R.id.requests_label).view()
val View.requests_label: android.widget.TextView get() = findViewById<View>(R.id.requests_label).view()
val Activity.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<View>(R.id.swipe_refresh).view()
val Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view?.findViewById<View>(R.id.swipe_refresh).view()
val View.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<View>(R.id.swipe_refresh).view()
val Activity.wall_filter_hottest: android.widget.TextView get() = findViewById<View>(R.id.wall_filter_hottest).view()
val Fragment.wall_filter_hottest: android.widget.TextView get() = view?.findViewById<View>(R.id.wall_filter_hottest).view()
val View.wall_filter_hottest: android.widget.TextView get() = findViewById<View>(R.id.wall_filter_hottest).view()
val Activity.wall_filter_latest: android.widget.TextView get() = findViewById<View>(R.id.wall_filter_latest).view()
val Fragment.wall_filter_latest: android.widget.TextView get() = view?.findViewById<View>(R.id.wall_filter_latest).view()
val View.wall_filter_latest: android.widget.TextView get() = findViewById<View>(R.id.wall_filter_latest).view()
