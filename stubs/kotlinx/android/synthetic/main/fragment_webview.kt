// Stand-in for the kotlin-android-extensions view properties of layout fragment_webview,
// written by tools/synthetic-stubs.py from src/main/res/layout/fragment_webview.xml.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.fragment_webview

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import uk.co.valroro.rollingstones.R

// null when the view is missing, as with the plugin; a caller that dereferences it fails as before
private fun <T> Any?.view(): T = this as T

/**
 * Every access repeats findViewById here, whereas the kotlin-android-extensions plugin would cache
 * the result per activity.
 */
val Activity.full_screen_parent: android.widget.FrameLayout get() = findViewById<View>(R.id.full_screen_parent).view()
/**
 * Fragment access also searches the fragment's view each time, instead of using the plugin's
 * per-fragment cache that onDestroyView clears.
 */
val Fragment.full_screen_parent: android.widget.FrameLayout get() = view?.findViewById<View>(R.id.full_screen_parent).view()
val View.full_screen_parent: android.widget.FrameLayout get() = findViewById<View>(R.id.full_screen_parent).view()
val Activity.webcontrol_back: android.widget.ImageView get() = findViewById<View>(R.id.webcontrol_back).view()
val Fragment.webcontrol_back: android.widget.ImageView get() = view?.findViewById<View>(R.id.webcontrol_back).view()
val View.webcontrol_back: android.widget.ImageView get() = findViewById<View>(R.id.webcontrol_back).view()
val Activity.webcontrol_forward: android.widget.ImageView get() = findViewById<View>(R.id.webcontrol_forward).view()
val Fragment.webcontrol_forward: android.widget.ImageView get() = view?.findViewById<View>(R.id.webcontrol_forward).view()
val View.webcontrol_forward: android.widget.ImageView get() = findViewById<View>(R.id.webcontrol_forward).view()
val Activity.webcontrol_more: android.widget.ImageView get() = findViewById<View>(R.id.webcontrol_more).view()
val Fragment.webcontrol_more: android.widget.ImageView get() = view?.findViewById<View>(R.id.webcontrol_more).view()
val View.webcontrol_more: android.widget.ImageView get() = findViewById<View>(R.id.webcontrol_more).view()
val Activity.webcontrols: android.widget.LinearLayout get() = findViewById<View>(R.id.webcontrols).view()
val Fragment.webcontrols: android.widget.LinearLayout get() = view?.findViewById<View>(R.id.webcontrols).view()
val View.webcontrols: android.widget.LinearLayout get() = findViewById<View>(R.id.webcontrols).view()
val Activity.webview: android.webkit.WebView get() = findViewById<View>(R.id.webview).view()
val Fragment.webview: android.webkit.WebView get() = view?.findViewById<View>(R.id.webview).view()
val View.webview: android.webkit.WebView get() = findViewById<View>(R.id.webview).view()
val Activity.webview_progress: android.view.View get() = findViewById<View>(R.id.webview_progress).view()
val Fragment.webview_progress: android.view.View get() = view?.findViewById<View>(R.id.webview_progress).view()
val View.webview_progress: android.view.View get() = findViewById<View>(R.id.webview_progress).view()
