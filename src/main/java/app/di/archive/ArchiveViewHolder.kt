package app.di.archive

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.subscription.BillingServiceManager
import app.ui.click.bind
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

/**
 * One row of the archive: a folder, a file or the downloads folder, with its name and picture.
 * A tap opens the item (action 1); a long press on a file downloads it (action 2), or removes it
 * again once it is downloaded (action 3). The click passes the owned products, whether the user
 * is subscribed (compact) and whether the item's product, if it is sold, is owned.
 */
class ArchiveViewHolder(
    val root: View,
    private val onArchiveClicked: (ArchiveItem, Int, OwnedProducts, isCompact: Boolean, isUnlock: Boolean) -> Unit
) : BaseEndlessListViewHolder2<ArchiveItem>(root) {

    private var item: ArchiveItem? = null
    private var compact = false
    private var ownedProducts = OwnedProducts(ArrayList())
    private var viewType = ArchiveViewType.FOLDER

    /**
     * The billing manager of the screen the row is shown on.
     */
    var billingServiceManager: BillingServiceManager? = null
        private set

    private val name: TextView? = root.findViewById(R.id.name)
    private val description: TextView? = root.findViewById(R.id.description)
    private val image: ImageView? = root.findViewById(R.id.image)

    init {
        root.bind { item?.let { onArchiveClicked(it, OPEN, ownedProducts, compact, isUnlocked(it)) } }
        root.setOnLongClickListener {
            val item = item ?: return@setOnLongClickListener false
            if (item.fileType == ArchiveItemType.FOLDER) return@setOnLongClickListener false
            val action = if (item.isDownloaded) REMOVE else DOWNLOAD
            onArchiveClicked(item, action, ownedProducts, compact, isUnlocked(item))
            true
        }
    }

    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    fun setOwnedProducts(ownedProducts: OwnedProducts) {
        this.ownedProducts = ownedProducts
    }

    fun setBillingServiceManager(billingServiceManager: BillingServiceManager) {
        this.billingServiceManager = billingServiceManager
    }

    fun setViewType(viewType: ArchiveViewType) {
        this.viewType = viewType
    }

    /**
     * An item that is not sold is free; a sold one is unlocked for the user who owns its product.
     */
    private fun isUnlocked(item: ArchiveItem): Boolean {
        val productName = item.productName
        return productName.isNullOrEmpty() || ownedProducts.productNames.contains(productName)
    }

    override fun bindCustomView(item: ArchiveItem) {
        this.item = item
        name?.text = item.name
        description?.text = item.meta?.description
        // The downloads folder keeps the download icon of its layout.
        if (!item.isDownloadArchiveFolder) {
            image?.let {
                val versions = (item.file ?: item.meta?.image)?.apiVersions
                if (versions != null) {
                    GlideImageDisplayer.displayImage(versions, it, ImageCropType.PLAIN)
                } else {
                    GlideImageDisplayer.clear(it)
                }
            }
        }
    }

    companion object {
        const val OPEN = 1
        const val DOWNLOAD = 2
        const val REMOVE = 3
    }
}
