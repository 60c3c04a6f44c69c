// Stand-in for the kotlin-android-extensions view properties of layout activity_profile_edit,
// written by tools/synthetic-stubs.py from src/main/res/layout/activity_profile_edit.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.activity_profile_edit

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

val Activity.profile_edit_container: android.widget.LinearLayout get() = findViewById<View>(R.id.profile_edit_container).view()
val Fragment.profile_edit_container: android.widget.LinearLayout get() = view?.findViewById<View>(R.id.profile_edit_container).view()
val View.profile_edit_container: android.widget.LinearLayout get() = findViewById<View>(R.id.profile_edit_container).view()
val Activity.profile_save_button: android.widget.TextView get() = findViewById<View>(R.id.profile_save_button).view()
val Fragment.profile_save_button: android.widget.TextView get() = view?.findViewById<View>(R.id.profile_save_button).view()
val View.profile_save_button: android.widget.TextView get() = findViewById<View>(R.id.profile_save_button).view()
val Activity.progress_bar: com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar get() = findViewById<View>(R.id.progress_bar).view()
val Fragment.progress_bar: com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar get() = view?.findViewById<View>(R.id.progress_bar).view()
val View.progress_bar: com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar get() = findViewById<View>(R.id.progress_bar).view()
