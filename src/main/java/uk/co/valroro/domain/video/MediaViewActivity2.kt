/*
 * Shows archive images and videos full screen, one swipeable page each. onCreate reads the list
 * that createArguments packs, keeps only its image and video items and gives the pager one page
 * per kept item: a player fragment for a video, an ImagePage for an image. The start position in
 * the intent counts over the full list, so it is mapped to that item's place in the filtered list.
 * ImagePage reads its item from its own arguments and loads the bitmap of the item's preferred
 * version into a zoomable view.
 */
package uk.co.valroro.domain.video

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.display.image.ImageCallback
import app.display.image.ImageLoader
import app.livechat.state.ResizeMode
import com.ortiz.touch.TouchImageView
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_AUTO_PLAY
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_FROM_SERVER
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_HIDE_LIKE
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_SHOW_CONTROLS
import uk.co.valroro.domain.kernel.player.ExoPlayerVODViewModel2.Companion.FLAG_WITH_AD
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.rollingstones.R

/**
 * Full-screen viewer of a run of archive images and videos, opened at firstItemPos: one page per
 * image or video of the run, a video played by the archive's player (resolved on the server with
 * its pre-roll ad), an image shown from its versions.
 */
class MediaViewActivity2 : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present, as createArguments puts it; the !! throws otherwise.
        val items = intent.getParcelableArrayListExtra<ArchiveItem>(ARG_ARCHIVE_ITEMS)!!
        val media = items.filter { it.archiveItemType == ArchiveItemType.IMAGE || it.archiveItemType == ArchiveItemType.VIDEO }
        // The pager needs an id because its adapter adds each page's fragment into the container
        // with that id.
        val pager = ViewPager(this).apply { id = R.id.pager }
        setContentView(pager)
        // The pager tells each player page whether it is the one shown (setUserVisibleHint).
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            // Counts only the kept images and videos, not every item passed in.
            override fun getCount() = media.size

            // Called by the adapter whenever a page must be built, including when a page is built
            // again after being dropped.
            override fun getItem(position: Int): Fragment = media[position].let {
                if (it.archiveItemType == ArchiveItemType.VIDEO) {
                    ExoPlayerVODFragment2.newInstance(FLAG_FROM_SERVER or FLAG_WITH_AD or FLAG_HIDE_LIKE or FLAG_SHOW_CONTROLS or FLAG_AUTO_PLAY,
                            ResizeMode.Fit, null, it.id, 0, false, true)
                } else {
                    // The item travels in the fragment's arguments, so a page that the fragment
                    // manager recreates can still find it.
                    ImagePage().apply { arguments = Bundle().apply { putParcelable(ARG_ARCHIVE_ITEM, it) } }
                }
            }
        }
        // firstItemPos counts over items, not media. For example, items [text, image, video] with
        // firstItemPos 2 picks the video, which sits at index 1 of media [image, video].
        pager.currentItem = media.indexOf(items[intent.getIntExtra(ARG_FIRST_ITEM_POS, 0)])
    }

    /**
     * One image of the run, loaded as ImageViewActivity loads an image from its url.
     */
    class ImagePage : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                inflater.inflate(R.layout.activity_image_viewer, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The !! relies on the pager adapter always setting this argument.
            val item = requireArguments().getParcelable<ArchiveItem>(ARG_ARCHIVE_ITEM)!!
            val imageView = view.findViewById<TouchImageView>(R.id.image)!!
            val loadingLayout = view.findViewById<View>(R.id.image_loading_progressbar)!!
            // On load, the spinner turns INVISIBLE, so it keeps its space. The zoom is reset to 1
            // so each new bitmap starts unzoomed.
            ImageLoader.preloadUrl(requireContext(), item.versions.getPreferredVersionUrl(requireContext()), object : ImageCallback {
                override fun onLoaded(bitmap: Bitmap) {
                    loadingLayout.visibility = View.INVISIBLE
                    imageView.setImageBitmap(bitmap)
                    imageView.setZoom(1F)
                }

                override fun onFailed() {
                }
            })
        }
    }

    companion object {
        /**
         * Keys of the intent extras that createArguments fills and onCreate reads.
         */
        const val ARG_ARCHIVE_ITEMS = "ARG_ARCHIVE_ITEMS"
        const val ARG_OWNED_PRODUCTS = "ARG_OWNED_PRODUCTS"
        const val ARG_FIRST_ITEM_POS = "ARG_FIRST_ITEM_POS"
        const val ARG_ARCHIVE_ITEM = "ARG_ARCHIVE_ITEM"

        /**
         * The owned products travel as their product names.
         */
        fun createArguments(archiveItems: List<ArchiveItem>, ownedProducts: OwnedProducts, firstItemPos: Int) = Bundle().apply {
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            putParcelableArrayList(ARG_ARCHIVE_ITEMS, ArrayList(archiveItems))
            putStringArrayList(ARG_OWNED_PRODUCTS, ownedProducts.productNames)
            // An index into archiveItems as given, before images and videos are filtered out.
            putInt(ARG_FIRST_ITEM_POS, firstItemPos)
        }
    }
}
