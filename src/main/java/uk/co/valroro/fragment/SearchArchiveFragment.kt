/*
 * Searches the archive and opens a chosen result. onCreate injects the services. onCreateView
 * builds a list-style ArchiveAdapter whose clicks go to onArchiveItemClicked. onResume subscribes
 * to search results, search errors and owned products, then asks for fresh owned products. search
 * hands the query to the repository, whose results stream fills the adapter. A click either offers
 * a purchase dialog or goes to the view model, and granted storage permission opens the remembered
 * document.
 */
package uk.co.valroro.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.archive.repository.impl.ArchiveRepository
import app.di.BaseActionBarActivity
import app.di.archive.ArchiveAdapter
import app.di.archive.ArchiveViewHolder
import app.di.archive.ArchiveViewModel
import app.navigation.MusicServiceManager
import app.ui.common.RequestCode
import app.ui.SnackbarHelper
import app.ui.fragment.SearchableFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.functions.Action1
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ArchiveSearchService
import uk.co.valroro.api.service.OwnedProductsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog2.DialogMode
import uk.co.valroro.dialog2.ItemDialog
import uk.co.valroro.dialog2.ItemDialogListener
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.helpers.DownloadTask

/**
 * Searches the archive: the files and folders whose name matches the query, each opened as it
 * opens in its folder.
 */
class SearchArchiveFragment : SearchableFragment() {

    /**
     * These three are set by inject in onCreate; reading them earlier throws.
     */
    lateinit var archiveRepository: ArchiveRepository
    lateinit var archiveSearchService: ArchiveSearchService
    lateinit var ownedProductsService: OwnedProductsService

    private lateinit var adapter: ArchiveAdapter
    /**
     * Empty until the owned-products service first emits, so items count as not owned until then.
     */
    private var ownedProducts = OwnedProducts(ArrayList())
    /**
     * Holds the search subscriptions of one resumed period.
     */
    private val disposables = CompositeDisposable()
    /**
     * The last item opened, kept for onRequestPermissionsResult.
     */
    private var selectedItem: ArchiveItem? = null
    private val archiveItemDownloader by lazy { DiscipleApplication.appComponent.archiveItemDownloaderProvider.get() }
    /**
     * Lazy because it needs the injected repository and requireActivity(); it is first built on a
     * click.
     */
    private val viewModel by lazy {
        ArchiveViewModel(archiveRepository, archiveItemDownloader, ownedProductsService, MusicServiceManager(requireActivity()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything reads the lateinit services.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // A hard cast: the host must be a BaseActionBarActivity, or this throws
        // ClassCastException.
        val activity = activity as BaseActionBarActivity
        adapter = ArchiveAdapter(activity.getSubscriptionManager(), ::onArchiveItemClicked)
        adapter.setViewType(ArchiveViewType.LIST)
        // Compact rows for subscribers, read once when the view is created.
        adapter.setCompact(subscriptionStatusManager.isSubscribed())
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // Each result set replaces the adapter's items; showResults(false) is passed when the set
        // is empty.
        disposables.add(archiveRepository.searchResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { results ->
                    adapter.update(results)
                    showResults(results.items.isNotEmpty())
                })
        disposables.add(archiveRepository.searchErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // On an error the list stays shown with what it held, and a no-network
                    // snackbar appears.
                    showResults(true)
                    SnackbarHelper(activity).showNoNetworkError()
                })
        // New owned products change how items react to clicks, so every row is redrawn.
        subscribeTo(ownedProductsService.asObservable(), Action1<OwnedProducts> { products ->
            ownedProducts = products
            adapter.setOwnedProducts(products)
            adapter.notifyDataSetChanged()
        })
        // Called after subscribing, so its answer reaches the subscription above.
        ownedProductsService.update()
    }

    override fun onPause() {
        super.onPause()
        // Cleared rather than disposed, so the same container can take new subscriptions at the
        // next onResume.
        disposables.clear()
    }

    override fun search(query: String) {
        archiveRepository.archiveSearch(query)
    }

    /**
     * A result opens as the same item opens in its folder: a sold item the user doesn't own offers
     * its purchase, and the rest passes the folder's premium and type checks.
     */
    private fun onArchiveItemClicked(item: ArchiveItem?, action: Int, products: OwnedProducts, isCompact: Boolean, isUnlock: Boolean) {
        // A null item is ignored before anything is remembered.
        val archiveItem = item ?: return
        val activity = activity as? BaseActionBarActivity ?: return
        // Only the OPEN action is handled; other actions do nothing here.
        if (action != ArchiveViewHolder.OPEN) return
        // Remembered before the checks, so it is kept even when the purchase dialog opens.
        selectedItem = archiveItem
        // An item with a product name that isn't unlocked opens the purchase dialog. For example,
        // a non-empty productName with isUnlock false shows the dialog, while a null or empty
        // productName goes to the view model.
        if (!archiveItem.productName.isNullOrEmpty() && !isUnlock) {
            // The dialog takes the app's older ArchiveItem model, converted from the core item.
            ItemDialog.newInstance(uk.co.valroro.model.ArchiveItem.fromCore(archiveItem)).apply {
                show(activity.supportFragmentManager, DialogMode.getTag())
                // After a purchase changes the item, owned products are reloaded, and through the
                // subscription in onResume every row is redrawn.
                setListener(object : ItemDialogListener {
                    override fun onItemChanged() {
                        ownedProductsService.update()
                    }
                })
            }
            return
        }
        viewModel.onArchiveItemClicked(archiveItem, archiveItem, adapter.currentItems, null, null, activity,
                ownedProducts, isCompact, isUnlock)
    }

    /**
     * A document opens once storage access is granted, from where its address redirects.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Nothing happens without a remembered item that has a file URL.
        val item = selectedItem ?: return
        val url = item.file?.url ?: return
        // Acts only on the PDF request code when every permission was granted; an empty result, as
        // from a cancelled request, is ignored.
        if (requestCode != RequestCode.ACCESS_PDF_REQUEST.ordinal || grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        // The task resolves the redirect of the URL. The resolved address, possibly null, is
        // stored on the item before openPdf reads it.
        object : DownloadTask(requireContext(), url) {
            override fun onPostExecute(resolved: String?) {
                item.redirectedUrl = resolved
                archiveItemDownloader.openPdf(item)
            }
        }.execute()
    }
}
