/*
 * Builds a sticker picker out of plain views: a horizontally scrolling row of pack icons sits
 * above a four-column RecyclerView grid that fills the remaining height. Construction starts
 * loading the packs from StickersApi in the background. When they arrive, the row is rebuilt and
 * the first pack fills the grid. Row icons and grid cells share the ownership check and the
 * dimming, and each tap on a grid cell is pushed into a PublishSubject that callers subscribe to
 * through stickerSelections.
 */
package uk.co.valroro.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.subscription.BillingServiceManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import uk.co.valroro.api.StickersApi
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.Sticker
import uk.co.valroro.model.StickerInPack
import uk.co.valroro.model.StickerPack
import uk.co.valroro.rollingstones.R

/**
 * The sticker keyboard of the commenting bar: a strip of sticker packs above a grid of the
 * chosen pack's stickers. Packs the user doesn't own are shown dimmed; tapping any sticker hands
 * it out on stickerSelections, and the caller decides with its billingServiceManager whether it
 * may be posted.
 */
class StickerPagerView(
    private val activity: Activity,
    private val ownedProducts: OwnedProducts,
    billingServiceManager: BillingServiceManager?
) {

    /**
     * Fetched from the application component when the view is constructed, so
     * DiscipleApplication.appComponent must already be set up by then.
     */
    private val stickersApi: StickersApi = DiscipleApplication.appComponent.stickersApiProvider.get()

    /**
     * A PublishSubject replays nothing, so a sticker tapped before the caller subscribes never
     * reaches it.
     */
    private val selections = PublishSubject.create<StickerInPack>()
    private val packStrip = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
    private val grid = RecyclerView(activity)
    private val root = LinearLayout(activity)
    private val adapter = StickerAdapter()

    private var packs: List<StickerPack> = emptyList()

    init {
        root.orientation = LinearLayout.VERTICAL
        root.addView(HorizontalScrollView(activity).apply { addView(packStrip) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        grid.layoutManager = GridLayoutManager(activity, COLUMNS)
        grid.adapter = adapter
        // A height of 0 with weight 1 makes the grid take whatever height the pack row leaves
        // over.
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        loadPacks()
    }

    fun stickerSelections(): Observable<StickerInPack> = selections

    fun contentView(): View = root

    private fun loadPacks() {
        // The request runs on the io scheduler and its result is applied on the main thread, where
        // views may be touched. On error the exception is only logged, and the row and grid stay
        // empty.
        Observable.fromCallable { stickersApi.getStickerPacks() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                packs = list.stickerPacks
                showPackStrip()
                packs.firstOrNull()?.let { showPack(it) }
            }, { Logger.logException(it) })
    }

    private fun showPackStrip() {
        // Keeps the row at exactly one child per pack, in the order of packs, which showPack
        // relies on to match children to packs by index.
        packStrip.removeAllViews()
        val size = activity.resources.getDimensionPixelSize(R.dimen.stickers_media_bar_height)
        val padding = activity.resources.getDimensionPixelSize(R.dimen.spacing_small)
        for (pack in packs) {
            val icon = ImageView(activity)
            icon.setPadding(padding, padding, padding, padding)
            icon.alpha = if (isOwned(pack)) 1f else LOCKED_ALPHA
            GlideImageDisplayer.displayImage(pack.image?.apiVersions, icon, ImageCropType.PLAIN)
            icon.setOnClickListener { showPack(pack) }
            packStrip.addView(icon, LinearLayout.LayoutParams(size, size))
        }
    }

    private fun showPack(pack: StickerPack) {
        adapter.show(pack)
        for (i in 0 until packStrip.childCount) {
            // Child i was added for packs[i], and the identity check marks only the shown pack's
            // icon as selected while clearing every other icon.
            packStrip.getChildAt(i).isSelected = packs.getOrNull(i) === pack
        }
    }

    /**
     * A pack without a product name is free; a sold one is owned once its product is.
     */
    private fun isOwned(pack: StickerPack): Boolean =
        pack.productName == null || ownedProducts.productNames.contains(pack.productName)

    private inner class StickerAdapter : RecyclerView.Adapter<StickerHolder>() {

        private var pack: StickerPack? = null
        private var stickers: List<Sticker> = emptyList()

        fun show(pack: StickerPack) {
            this.pack = pack
            stickers = pack.stickers
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = stickers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder {
            val image = ImageView(parent.context)
            // Cells are made square from the grid's width: a 1080px-wide grid gives 270px-tall
            // cells. Before the grid is measured its width is 0, so the height falls back to
            // WRAP_CONTENT.
            val size = parent.measuredWidth / COLUMNS
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            return StickerHolder(image)
        }

        override fun onBindViewHolder(holder: StickerHolder, position: Int) {
            val sticker = stickers[position]
            // stickers only becomes non-empty in show, which sets pack at the same time, so any
            // position being bound has a pack.
            val pack = pack ?: return
            holder.image.alpha = if (isOwned(pack)) 1f else LOCKED_ALPHA
            GlideImageDisplayer.displayImage(sticker.image?.versions, holder.image, ImageCropType.PLAIN)
            // The emitted value carries the pack as well as the sticker, so the subscriber can
            // tell whether the tapped sticker belongs to a pack the user doesn't own.
            holder.image.setOnClickListener { selections.onNext(StickerInPack(sticker, pack)) }
        }
    }

    private class StickerHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    companion object {
        private const val COLUMNS = 4
        private const val LOCKED_ALPHA = 0.4f
    }
}
