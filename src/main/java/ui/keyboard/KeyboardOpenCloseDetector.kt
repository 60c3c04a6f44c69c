package ui.keyboard

import android.view.View
import android.view.ViewGroup
import com.facebook.stetho.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.px2dip

open class KeyboardOpenCloseDetector(val contentView: View) {
    var debouncingListener: DebouncingListener<KeyboardInfo>? = null
    var keyboardHeight = contentView.context.dip(320)
    var maxHeight = 0
    private var keyboardClosedHeightDiff = 0

    // Parent of the decor content view when it exists, otherwise the root view.
    private fun getDecorParent(): View {
        var rootView = contentView.rootView
        val decorContentParent = rootView.findViewById<View>(R.id.decor_content_parent)
        if (decorContentParent != null) {
            rootView = decorContentParent.parent as View
        }
        return rootView
    }

    open fun listenForKeyboard(l: (keyboardInfo: KeyboardInfo) -> Unit) {
        debouncingListener = DebouncingListener(l)
        contentView.viewTreeObserver?.addOnGlobalLayoutListener {
            val newHeight = contentView.rootView!!.height - contentView.height
            // More than 150dp between root and content view counts as an open keyboard
            if (contentView.context.px2dip(newHeight) > 150) {
                keyboardHeight = newHeight - keyboardClosedHeightDiff
                debouncingListener?.setValue(KeyboardInfo(true, keyboardHeight))
            } else {
                maxHeight = getDecorParent().height
                keyboardClosedHeightDiff = newHeight
                debouncingListener?.setValue(KeyboardInfo(false, keyboardHeight))
            }
        }
    }

    fun keyboardHeight(): Int = keyboardHeight

    /**
     * Measures at once rather than at the next layout pass: the keyboard height while it is open,
     * the gap between root and content view while it is closed.
     */
    fun refresh() {
        val newHeight = contentView.rootView!!.height - contentView.height
        if (contentView.context.px2dip(newHeight) > 150) {
            keyboardHeight = newHeight - keyboardClosedHeightDiff
        } else {
            keyboardClosedHeightDiff = newHeight
        }
    }

    fun deGlitchKeyboardSlideDown() {
        if (maxHeight > 0) {
            getDecorParent().layoutParams.height = maxHeight
            contentView.postDelayed(
                {
                    getDecorParent().layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                },
                25
            )
        }
    }
}
