// Stand-in for the kotlin-android-extensions view properties of layout fragment_music_album,
// written by tools/synthetic-stubs.py from src/main/res/layout/fragment_music_album.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.fragment_music_album

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

/**
 * Each read runs findViewById on the activity again in this stub, while the
 * kotlin-android-extensions plugin keeps a per-activity cache of found views and answers later
 * reads from it.
 */
val Activity.album_copyright: android.widget.TextView get() = findViewById<View>(R.id.album_copyright).view()
/**
 * For a fragment the plugin likewise caches by id and clears that cache in onDestroyView; this
 * stub searches the fragment's view on every read.
 */
val Fragment.album_copyright: android.widget.TextView get() = view?.findViewById<View>(R.id.album_copyright).view()
val View.album_copyright: android.widget.TextView get() = findViewById<View>(R.id.album_copyright).view()
val Activity.album_cover: android.widget.ImageView get() = findViewById<View>(R.id.album_cover).view()
val Fragment.album_cover: android.widget.ImageView get() = view?.findViewById<View>(R.id.album_cover).view()
val View.album_cover: android.widget.ImageView get() = findViewById<View>(R.id.album_cover).view()
val Activity.album_date: android.widget.TextView get() = findViewById<View>(R.id.album_date).view()
val Fragment.album_date: android.widget.TextView get() = view?.findViewById<View>(R.id.album_date).view()
val View.album_date: android.widget.TextView get() = findViewById<View>(R.id.album_date).view()
val Activity.album_length: android.widget.TextView get() = findViewById<View>(R.id.album_length).view()
val Fragment.album_length: android.widget.TextView get() = view?.findViewById<View>(R.id.album_length).view()
val View.album_length: android.widget.TextView get() = findViewById<View>(R.id.album_length).view()
val Activity.album_name: android.widget.TextView get() = findViewById<View>(R.id.album_name).view()
val Fragment.album_name: android.widget.TextView get() = view?.findViewById<View>(R.id.album_name).view()
val View.album_name: android.widget.TextView get() = findViewById<View>(R.id.album_name).view()
val Activity.album_numtracks: android.widget.TextView get() = findViewById<View>(R.id.album_numtracks).view()
val Fragment.album_numtracks: android.widget.TextView get() = view?.findViewById<View>(R.id.album_numtracks).view()
val View.album_numtracks: android.widget.TextView get() = findViewById<View>(R.id.album_numtracks).view()
val Activity.container: android.widget.FrameLayout get() = findViewById<View>(R.id.container).view()
val Fragment.container: android.widget.FrameLayout get() = view?.findViewById<View>(R.id.container).view()
val View.container: android.widget.FrameLayout get() = findViewById<View>(R.id.container).view()
val Activity.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler_view).view()
val Fragment.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = view?.findViewById<View>(R.id.recycler_view).view()
val View.recycler_view: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler_view).view()
val Activity.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<View>(R.id.swipe_refresh).view()
val Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view?.findViewById<View>(R.id.swipe_refresh).view()
val View.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<View>(R.id.swipe_refresh).view()
