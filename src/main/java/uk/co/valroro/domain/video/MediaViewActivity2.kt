package uk.co.valroro.domain.video

import android.os.Bundle
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.model.ArchiveItem

/**
 * Full-screen viewer of a run of archive images and videos, opened at firstItemPos.
 */
class MediaViewActivity2 : BaseActivity() {

    companion object {
        const val ARG_ARCHIVE_ITEMS = "ARG_ARCHIVE_ITEMS"
        const val ARG_OWNED_PRODUCTS = "ARG_OWNED_PRODUCTS"
        const val ARG_FIRST_ITEM_POS = "ARG_FIRST_ITEM_POS"

        /**
         * The owned products travel as their product names.
         */
        fun createArguments(archiveItems: List<ArchiveItem>, ownedProducts: OwnedProducts, firstItemPos: Int) = Bundle().apply {
            putParcelableArrayList(ARG_ARCHIVE_ITEMS, ArrayList(archiveItems))
            putStringArrayList(ARG_OWNED_PRODUCTS, ownedProducts.productNames)
            putInt(ARG_FIRST_ITEM_POS, firstItemPos)
        }
    }
}
