package uk.co.valroro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.archive.repository.impl.ArchiveRepository
import app.di.BaseActionBarActivity
import app.di.archive.ArchiveAdapter
import app.navigation.MainNavigator
import app.ui.SnackbarHelper
import app.ui.fragment.SearchableFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.functions.Action1
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ArchiveSearchService
import uk.co.valroro.api.service.OwnedProductsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType

/**
 * Searches the archive: the files and folders whose name matches the query. A folder opens as a
 * folder, a file in the media viewer.
 */
class SearchArchiveFragment : SearchableFragment() {

    lateinit var archiveRepository: ArchiveRepository
    lateinit var archiveSearchService: ArchiveSearchService
    lateinit var ownedProductsService: OwnedProductsService

    private lateinit var adapter: ArchiveAdapter
    private var ownedProducts = OwnedProducts(ArrayList())
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val activity = activity as BaseActionBarActivity
        adapter = ArchiveAdapter(activity.getSubscriptionManager(), ::onArchiveItemClicked)
        adapter.setViewType(ArchiveViewType.LIST)
        adapter.setCompact(subscriptionStatusManager.isSubscribed())
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        disposables.add(archiveRepository.searchResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { results ->
                    adapter.update(results)
                    showResults(results.items.isNotEmpty())
                })
        disposables.add(archiveRepository.searchErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showResults(true)
                    SnackbarHelper(activity).showNoNetworkError()
                })
        subscribeTo(ownedProductsService.asObservable(), Action1<OwnedProducts> { products ->
            ownedProducts = products
            adapter.setOwnedProducts(products)
            adapter.notifyDataSetChanged()
        })
        ownedProductsService.update()
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun search(query: String) {
        archiveRepository.archiveSearch(query)
    }

    private fun onArchiveItemClicked(item: ArchiveItem?, action: Int, products: OwnedProducts, isCompact: Boolean?, isUnlock: Boolean?) {
        val archiveItem = item ?: return
        val activity = activity ?: return
        if (archiveItem.fileType == ArchiveItemType.FOLDER) {
            MainNavigator(activity).openArchiveFolder(archiveItem.id, -1)
        } else {
            MainNavigator(activity).openMediaView(listOf(uk.co.valroro.model.ArchiveItem.fromCore(archiveItem)), ownedProducts, 0)
        }
    }
}
