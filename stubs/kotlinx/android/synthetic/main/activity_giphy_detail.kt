// Stand-in for the kotlin-android-extensions view properties of layout activity_giphy_detail,
// written by tools/synthetic-stubs.py from src/main/res/layout/activity_giphy_detail.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.activity_giphy_detail

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

val Activity.next_button: android.widget.Button get() = findViewById<View>(R.id.next_button).view()
val Fragment.next_button: android.widget.Button get() = view?.findViewById<View>(R.id.next_button).view()
val View.next_button: android.widget.Button get() = findViewById<View>(R.id.next_button).view()
val Activity.zoomed_image: android.widget.ImageView get() = findViewById<View>(R.id.zoomed_image).view()
val Fragment.zoomed_image: android.widget.ImageView get() = view?.findViewById<View>(R.id.zoomed_image).view()
val View.zoomed_image: android.widget.ImageView get() = findViewById<View>(R.id.zoomed_image).view()
