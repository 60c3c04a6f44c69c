// Stand-in for the kotlin-android-extensions view properties of layout activity_giphy,
// written by tools/synthetic-stubs.py from src/main/res/layout/activity_giphy.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.activity_giphy

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

val Activity.giphy_search_term: android.widget.EditText get() = findViewById<View>(R.id.giphy_search_term).view()
val Fragment.giphy_search_term: android.widget.EditText get() = view?.findViewById<View>(R.id.giphy_search_term).view()
val View.giphy_search_term: android.widget.EditText get() = findViewById<View>(R.id.giphy_search_term).view()
val Activity.progress_bar: android.widget.ProgressBar get() = findViewById<View>(R.id.progress_bar).view()
val Fragment.progress_bar: android.widget.ProgressBar get() = view?.findViewById<View>(R.id.progress_bar).view()
val View.progress_bar: android.widget.ProgressBar get() = findViewById<View>(R.id.progress_bar).view()
val Activity.recycler: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler).view()
val Fragment.recycler: uk.co.valroro.view.DiscipleRecyclerView get() = view?.findViewById<View>(R.id.recycler).view()
val View.recycler: uk.co.valroro.view.DiscipleRecyclerView get() = findViewById<View>(R.id.recycler).view()
