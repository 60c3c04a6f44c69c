/*
 * Renders archive items in an endless list and picks each row's layout from the list or folder
 * mode and the item's type. The chosen layout id doubles as the view type, which
 * inflateCustomItemLayout inflates directly. Right before each bind, the mode, compact flag, owned
 * products and billing manager are pushed into the ArchiveViewHolder. The setters only store
 * values and do not notify the list, so a change shows only on rows bound afterwards.
 */
package app.di.archive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import endlesslist.adapter.EndlessListAdapter
import app.subscription.BillingServiceManager
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

class ArchiveAdapter(
    private val billingServiceManager: BillingServiceManager,
    private val onArchiveClicked: (ArchiveItem, Int, OwnedProducts, isCompact: Boolean, isUnlock: Boolean) -> Unit
) : EndlessListAdapter<ArchiveItem>(
    errorLayout = R.layout.empty_list_generic,
    emptyLayout = R.layout.fragment_empty,
    customLayout = R.layout.item_archive_folder
) {

    private var viewType: ArchiveViewType = ArchiveViewType.FOLDER
    private var compact: Boolean = false
    /**
     * Starts empty, so until setOwnedProducts runs every holder sees no owned products.
     */
    private var ownedProducts: OwnedProducts = OwnedProducts(ArrayList())

    fun setViewType(viewType: ArchiveViewType) {
        this.viewType = viewType
    }

    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    fun setOwnedProducts(ownedProducts: OwnedProducts) {
        this.ownedProducts = ownedProducts
    }

    /**
     * The items of the current list.
     */
    val currentItems: List<ArchiveItem>
        /**
         * JvmName keeps this getter's JVM name from clashing with the existing getCurrentItems
         * method.
         */
        @JvmName("currentItemList") get() = getCurrentItems()

    fun updateState(newList: EndlessList<ArchiveItem>) = update(newList)

    override fun getCustomItemViewType(position: Int): Int {
        val archiveItems = getCurrentItems()

        // With no items, the choice of layout falls to the base adapter.
        if (archiveItems.isEmpty()) {
            return super.getCustomItemViewType(position)
        }

        val item = getItemAtPosition(position)

        // List mode overrides every other rule; for example, a download folder and a video both
        // get the list row layout in LIST mode.
        if (viewType == ArchiveViewType.LIST) {
            return R.layout.item_archive_folder_list_item
        }

        // This is checked before the file type, so in folder mode a download folder never gets the
        // plain folder layout.
        if (item.isDownloadArchiveFolder) {
            return R.layout.item_archive_download
        }

        // Video and live stream share one layout, and any type not named here falls back to the
        // generic item layout.
        return when (item.fileType) {
            ArchiveItemType.FOLDER -> R.layout.item_archive_folder
            ArchiveItemType.VIDEO, ArchiveItemType.LIVE_STREAM -> R.layout.item_archive_video_item
            ArchiveItemType.DOCUMENT -> R.layout.item_archive_document_item
            ArchiveItemType.ARTICLE -> R.layout.item_archive_article_item
            else -> R.layout.item_archive_item
        }
    }

    override fun inflateCustomItemLayout(context: Context, viewType: Int): View =
        LayoutInflater.from(context).inflate(viewType, null)

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<ArchiveItem> {
        return ArchiveViewHolder(view, onArchiveClicked)
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<ArchiveItem>, position: Int) {
        if (holder is ArchiveViewHolder) {
            holder.setCompact(compact)
            holder.setOwnedProducts(ownedProducts)
            holder.setBillingServiceManager(billingServiceManager)
            holder.setViewType(viewType)
        }

        super.onBindViewHolder(holder, position)
    }

    override fun shimmerEnabled(): Boolean = false
}
