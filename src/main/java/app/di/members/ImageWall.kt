/*
 * Loads post images through Glide and moves a vertical list on by one item. prefetchImage warms
 * Glide's cache for a post's preferred image version at that version's size, and adds the URL to
 * the shared top-level list when the preload succeeds. displayImage loads the same version into an
 * ImageView and shows a loading view until Glide reports success or failure. It also logs whether
 * the URL is in that list. swipeToNext scrolls to the next item, or calls the refresh listener
 * when the list is already at its last item.
 */
package app.di.members

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uk.co.valroro.fragment.SwipeRightListener
import uk.co.valroro.model.PostImage
import uk.co.valroro.logging.Logger

/**
 * Shared by prefetchImage, which adds to it, and displayImage, which only reads it for logging;
 * nothing shown removes entries, so a URL preloaded twice appears twice.
 */
val list = ArrayList<String>()

fun prefetchImage(image: PostImage, context: Context) {
    val imageVersion = image.getPreferredVersion(context)
    Logger.log(VerticalPostContentAdapter::class.java.name, "Prefetching Image: $imageVersion")
    (Glide.with(context).load(imageVersion.url).diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<Drawable>)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    Logger.log(VerticalPostContentAdapter::class.java.name, "image preloaded")
                    list.add(imageVersion.url)
                    // Returning false leaves Glide to finish the request in its normal way rather
                    // than marking the event as handled.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // A failed preload records nothing, so a later displayImage logs the URL as
                    // not preloaded.
                    return false
                }
            })
            .preload(imageVersion.width, imageVersion.height)
}

fun displayImage(image: PostImage?, imageView: ImageView, loadingView: View) {
    // A null image or a null preferred version returns at once and leaves both views untouched.
    val imageVersion = image?.getPreferredVersion(imageView.context) ?: return

    Logger.log(VerticalPostContentAdapter::class.java.name, "displaying image $imageVersion was preloaded ${list.contains(imageVersion.url)}")
    // The loading view is shown before the request starts, and both callbacks below hide it, so it
    // goes away however the load ends.
    loadingView.visibility = View.VISIBLE
    Glide.with(imageView.context).load(imageVersion.url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    loadingView.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loadingView.visibility = View.GONE
                    Logger.log(VerticalPostContentAdapter::class.java.name, "image loaded")
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(imageVersion.width, imageVersion.height)
            .into(imageView)
}

fun swipeToNext (listSizeV: Int, layoutManagerV: LinearLayoutManager, context: Context, swipeRightListener: SwipeRightListener?) {
    val smoothScroller: RecyclerView.SmoothScroller
    // findFirstCompletelyVisibleItemPosition returns NO_POSITION when no item fits fully on
    // screen, for example an item taller than the list, so the partly visible first item is used
    // instead.
    val firstVisiblePosition = layoutManagerV.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: layoutManagerV.findFirstVisibleItemPosition()
    // With listSizeV 5, position 4 calls onRefresh and position 2 scrolls to 3; an empty list
    // gives -1 >= -1, which also refreshes.
    if (firstVisiblePosition >= (listSizeV-1)) {
        swipeRightListener?.onRefresh()
    } else {
        smoothScroller = LinearSmoothScroller(context)
        smoothScroller.targetPosition = firstVisiblePosition + 1
        layoutManagerV.startSmoothScroll(smoothScroller)
    }
}
