// Stand-in for Anko (org.jetbrains.anko): only the helpers this app calls, written for this project.
// Callers: view.onClick { }, view.onFocusChange { v, hasFocus -> }, viewGroup.forEachChild { },
// view.backgroundColor = c, context.dip(n), context.px2dip(px), doAsync { uiThread { } }.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

// ---- listeners ----

/** Sets a click listener; the lambda gets the clicked view. */
fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener { v -> l(v) }
}

/** Sets a focus-change listener. */
fun View.onFocusChange(l: (v: View, hasFocus: Boolean) -> Unit) {
    setOnFocusChangeListener { v, hasFocus -> l(v, hasFocus) }
}

// ---- views ----

/** Calls [action] for each direct child, in order. */
inline fun ViewGroup.forEachChild(action: (view: View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

/** Background colour of the view; reads 0 unless the background is a plain colour. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

// ---- dimensions ----

/** Density-independent pixels to pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** Pixels to density-independent pixels. */
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density

// ---- async ----

/** Receiver of a [doAsync] task: keeps the caller only weakly, so a finished screen can be collected. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private object AnkoBackground {
    private val count = AtomicInteger()
    val executor: ExecutorService = Executors.newFixedThreadPool(
        maxOf(2, Runtime.getRuntime().availableProcessors())
    ) { r ->
        Thread(r, "anko-async-" + count.incrementAndGet()).apply { isDaemon = true }
    }
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}

/**
 * Runs [task] on a background thread. A throwable from the task is logged and dropped.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return AnkoBackground.executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("Anko", "doAsync task failed", t)
        }
    }
}

private fun isGone(receiver: Any?): Boolean =
    receiver == null || (receiver is Fragment && !receiver.isAdded)

/**
 * Runs [f] on the main thread with the receiver of [doAsync], if that receiver still exists (and,
 * for a fragment, is still added to its activity). Returns false when it does not run.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get()
    if (isGone(ref)) return false
    @Suppress("UNCHECKED_CAST")
    val receiver = ref as T
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        AnkoBackground.mainHandler.post {
            if (!isGone(weakRef.get())) f(receiver)
        }
    }
    return true
}
