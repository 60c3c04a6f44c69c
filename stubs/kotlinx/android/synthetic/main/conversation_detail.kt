// Stand-in for the kotlin-android-extensions view properties of layout conversation_detail,
// written by tools/synthetic-stubs.py from src/main/res/layout/conversation_detail.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.conversation_detail

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

/**
 * Each read calls findViewById anew, unlike the plugin, which caches the views it finds from an
 * Activity or Fragment.
 */
val Activity.container: android.widget.FrameLayout get() = findViewById<View>(R.id.container).view()
val Fragment.container: android.widget.FrameLayout get() = view?.findViewById<View>(R.id.container).view()
val View.container: android.widget.FrameLayout get() = findViewById<View>(R.id.container).view()
val Activity.leave_conversation: android.widget.TextView get() = findViewById<View>(R.id.leave_conversation).view()
val Fragment.leave_conversation: android.widget.TextView get() = view?.findViewById<View>(R.id.leave_conversation).view()
val View.leave_conversation: android.widget.TextView get() = findViewById<View>(R.id.leave_conversation).view()
val Activity.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler_view).view()
val Fragment.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = view?.findViewById<View>(R.id.recycler_view).view()
val View.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler_view).view()
val Activity.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<View>(R.id.swipe_refresh).view()
val Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view?.findViewById<View>(R.id.swipe_refresh).view()
val View.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<View>(R.id.swipe_refresh).view()
