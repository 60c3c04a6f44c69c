/*
 * Connects the archive repository, the item downloader and the owned-products service to the
 * screen through LiveData fields, and turns clicks on archive items into navigation. attach()
 * subscribes to the item, error, download-status and owned-product streams, and detach() drops
 * those subscriptions, so calls should alternate or each stream is observed twice. Loaded item
 * pages get download flags copied from the downloader's stored list before they are posted, unless
 * the downloads folder is showing. Folder lookups answer with an Either that becomes either a
 * folder or the failed id or tag. Clicks pass through checks for the downloads entry, product
 * items and premium access before opening a folder, link or media viewer.
 */
package app.di.archive

import android.Manifest
import android.text.TextUtils
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.archive.repository.impl.ArchiveRepository
import app.di.BaseActionBarActivity
import app.kernel.Either
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.navigation.MainNavigator
import app.navigation.MusicServiceManager
import app.navigation.PermissionRequester
import app.network.error.BasicError
import app.ui.common.RequestCode
import uk.co.valroro.logging.Logger
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.OwnedProductsService
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.archive.ArchiveFolderFragment
import uk.co.valroro.domain.archive.ArchiveItemDownloader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.subscriptions.CompositeSubscription
import kotlin.math.min

class ArchiveViewModel(
    private val archiveRepository: ArchiveRepository,
    private val archiveItemDownloader: ArchiveItemDownloader,
    private val ownedProductsService: OwnedProductsService,
    private val musicServiceManager: MusicServiceManager
) :
    ViewModel() {

    var onFolderLoadedLiveData = MutableLiveData<ArchiveItem>()
    var onItemsLoadedLiveData = MutableLiveData<EndlessList<ArchiveItem>>()
    var onOwnedProductsLiveData = MutableLiveData<OwnedProducts>()
    /**
     * Carries the folder id or tag whose lookup failed, not an error message.
     */
    var showArchiveErrorLiveData = MutableLiveData<String>()
    /**
     * Posted as null on every repository error, so observers react to the event rather than the
     * value.
     */
    var archiveListErrorLiveData = MutableLiveData<Void>()
    var onItemDownloadedLiveData = MutableLiveData<ArchiveItem>()
    var bag = CompositeDisposable()
    /**
     * Holds the owned-products subscription, which is RxJava 1, so it cannot share the RxJava 2
     * bag.
     */
    private var oldBag = CompositeSubscription()

    fun removeItem(archiveItem: ArchiveItem) {
        archiveItemDownloader.removeItem(archiveItem)
    }

    fun attach() {

        bag.add(
                archiveRepository.getItemsObservable()
                        // The downloads folder lists the stored items, not the shared list.
                        .filter { !showsDownloads }
                        .map {
                            // Runs before observeOn, on whatever thread the repository emits on,
                            // and changes the page's items in place.
                            updateOfflineItems(it)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onItemsLoadedLiveData.value = it
                        }
        )

        bag.add(
                archiveRepository.getErrorObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { archiveListErrorLiveData.value = null }
        )

        bag.add(
                archiveItemDownloader.getItemStatusObservable().subscribe {
                    onItemDownloadedLiveData.value = it
                }
        )


        // Receives the results of ownedProductsService.update(), which getOwnedProducts triggers.
        oldBag.add(
                ownedProductsService.asObservable().subscribe {
                    onOwnedProductsLiveData.value = it
                }
        )
    }

    fun detach() {
        bag.clear()
        // A fresh bag lets the next attach() add its subscriptions again.
        bag = CompositeDisposable()

        oldBag.clear()
    }

    fun clearSubscriptions() = detach()



    /**
     * Written by getDownloadedItems and read inside the stream filter, which may run on another
     * thread. Nothing here sets it back to false.
     */
    @Volatile
    private var showsDownloads = false

    /**
     * Posts the stored items as an already loaded list, and the flag makes attach()'s stream drop
     * later repository pages.
     */
    fun getDownloadedItems() {
        showsDownloads = true
        val downloadedItems = archiveItemDownloader.loadDownloadedItems()
        onItemsLoadedLiveData.value = EndlessList.LoadedState(downloadedItems)
    }

    fun getOwnedProducts() {
        ownedProductsService.update()
    }

    fun refreshOwnedProducts() = getOwnedProducts()

    fun loadDownloadedItems() = getDownloadedItems()

    /**
     * Reads the stored list anew on each call.
     */
    fun hasOfflineItems() = archiveItemDownloader.loadDownloadedItems().isNotEmpty()

    // copies the download state of locally stored items onto the loaded items
    private fun updateOfflineItems(items: EndlessList<ArchiveItem>): EndlessList<ArchiveItem> {
        val downloadedItems = archiveItemDownloader.loadDownloadedItems()
        // Keyed by id, so with duplicate ids the last stored entry wins. Example: a loaded item
        // "7" whose stored entry has isDownloaded true gets true, while items not stored keep
        // their own flags.
        val downloadedItemsMap = downloadedItems.map { it.id to it }.toMap()

        for (item in items.items) {
            if (downloadedItemsMap.containsKey(item.id)) {
                val downloadItem = downloadedItemsMap[item.id]!!
                item.isDownloaded = downloadItem.isDownloaded
                item.isBeingDownloaded = downloadItem.isBeingDownloaded
            }
        }
        // Returns the same list it was given, now changed.
        return items
    }

    fun getArchiveFiles(folderId: String) {
        // The result arrives through getItemsObservable() or getErrorObservable(), subscribed in
        // attach(), not as a return value.
        archiveRepository.getArchiveFiles(folderId, null)
    }

    @SuppressLint("CheckResult")
    fun getTaggedArchiveFolder(archiveTag: String) {
        // This subscription is not added to the bag, so detach() does not stop it. A failure posts
        // the tag itself.
        archiveRepository.getTaggedArchiveFolder(archiveTag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { either: Either<BasicError, ArchiveItem> ->
                    either.fold({ error -> showArchiveErrorLiveData.value = archiveTag }, { folder -> onFolderLoadedLiveData.value = folder })
                }
    }

    fun nextPage(folderId: String) {
        // Further pages also arrive through the items stream from attach().
        archiveRepository.getNextPage(folderId)
    }

    fun getNextPage(folderId: String) = nextPage(folderId)

    fun getArchiveFolders(folderId: String) {
        archiveRepository.getArchiveFolders(folderId)
    }

    @SuppressLint("CheckResult")
    fun getArchiveFolder(folderId: String) {
        archiveRepository.getArchiveFolder(folderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { either: Either<BasicError, ArchiveItem> ->
                    either.fold({ error ->

                        showArchiveErrorLiveData.value = folderId

                    }, { folder ->
                        onFolderLoadedLiveData.value = folder
                    })
                }
    }

    fun downloadArchiveItem(archiveItem: ArchiveItem) {
        archiveItemDownloader.downloadArchiveItem(archiveItem)
    }

    private fun showFolder(activity: BaseActionBarActivity, archiveItem: ArchiveItem, archiveTag: String?) {
        // A URL containing "/" opens as a link. A bare URL goes first to the music service.
        // Otherwise internal items open in a full-screen web view and others in the browser. With
        // no URL, the item opens as an archive folder by its numeric id.
        val url = archiveItem.meta!!.url
        if (url != null) {
            if (url.contains("/")) {
                activity.navHelper
                        .openLink(activity, null, archiveItem.meta!!.url, false)
            } else {
                if (musicServiceManager.handleUri(url)) {
                    Logger.log("Opening uri")
                } else {
                    val fullScreen = archiveItem.meta!!.isInternal
                    if (fullScreen) {
                        // Only reached when fullScreen is true, so registerMode is always false
                        // here.
                        val registerMode = !fullScreen
                        MainNavigator(activity).openWebView(archiveItem.meta!!.url!!, !archiveItem.meta!!.isInternal, false, false, fullScreen, registerMode, archiveItem.meta!!.title ?: "")
                    } else {
                        MainNavigator(activity).openBrowser(archiveItem.meta!!.url)
                    }
                }
            }

        } else {
            MainNavigator(activity).openArchiveFolder(archiveTag, archiveItem.id.toLong())
        }
    }

    /**
     * Asks for both storage permissions under the PDF request code. A DOCUMENT click does nothing
     * else here.
     */
    fun requestPdfAccess(activity: BaseActionBarActivity) {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

        val permissionRequester = PermissionRequester()
        permissionRequester.requestPermissions(
                activity,
                permissions,
                RequestCode.ACCESS_PDF_REQUEST)
    }




    private fun showMedia(folder:ArchiveItem, archiveItem: ArchiveItem, ownedProducts: OwnedProducts, archiveItems: List<ArchiveItem>, activity: BaseActionBarActivity) {

        // -1 when the item is not in the list. For VIDEO or IMAGE that gives startIndex 0 and
        // positionToStart -1, so nothing opens.
        val index = archiveItems.indexOf(archiveItem)

        when (archiveItem.fileType) {

            ArchiveItemType.ARTICLE -> {
                MainNavigator(activity).openArticle(archiveItem.id.toLong(), true, archiveItem.name ?: "")
            }

            ArchiveItemType.DOCUMENT -> {
                requestPdfAccess(activity)
            }

            ArchiveItemType.AUDIO -> {
                // Plays only the clicked item as a one-track list, starting at track 0, with the
                // folder as the album.
                val list = listOf(archiveItem.toMusicAlbum())
                MainNavigator(activity).openMusicPlayerForTrack(
                        MusicAlbumTrack(folder.toMusicAlbum(), list, 0), false
                )
            }

            ArchiveItemType.VIDEO,
            ArchiveItemType.IMAGE -> {

                // pass at most 25 items on each side of the clicked one
                val startIndex = Math.max(index - 25, 0)
                // subList's end is exclusive, so the window holds up to 25 items before the
                // clicked one and 25 after it. For index 30 in 100 items it is subList(5, 56), and
                // the clicked item lands at position 25.
                val endIndex = min(index + 26, archiveItems.size)
                val items = archiveItems.subList(startIndex, endIndex)
                val positionToStart = items.indexOf(archiveItem)

                if (positionToStart >= 0) {
                    MainNavigator(activity)
                            .openMediaView(items.map { uk.co.valroro.model.ArchiveItem.fromCore(it) }, ownedProducts, positionToStart)
                }
            }
            else -> {

            }
        }

    }



    fun onArchiveItemClicked(folder: ArchiveItem, archiveItem: ArchiveItem, archiveItems: List<ArchiveItem>, archiveTag: String?, fragment: ArchiveFolderFragment?, activity: BaseActionBarActivity, ownedProducts: OwnedProducts, isSubscribed: Boolean, canUse: Boolean) {


        if (archiveItem.isDownloadArchiveFolder) {
            // The downloads entry opens a folder with an empty tag, id -1 and the downloads flag
            // set.
            MainNavigator(activity).openArchiveFolder("", -1, true)
            return
        }


        // Items with a product name skip the premium check. When they cannot be used, the fragment
        // handles them, and if fragment is null nothing happens.
        if (!TextUtils.isEmpty(archiveItem.productName )) {
            if (!canUse) {
                fragment?.openArchiveItem(archiveItem)
            }else {
                showMedia(folder,archiveItem,ownedProducts,archiveItems,activity)
            }
            return
        }

        // Stops here when the activity refuses premium access for this item.
        if (!activity.checkPremiumAccess(archiveItem.premiumOnly)) {
            return
        }

        when (archiveItem.fileType) {
            ArchiveItemType.FOLDER -> {

                // Subscribers and non-premium folders open. A premium-only folder shows the
                // premium dialog to a non-subscriber.
                if (isSubscribed) {
                    showFolder(activity, archiveItem, archiveTag)
                } else if (archiveItem.premiumOnly) {
                    activity.showPremiumDialog()
                } else {
                    showFolder(activity, archiveItem, archiveTag)
                }
            }
            else -> {
                showMedia(folder,archiveItem,ownedProducts,archiveItems,activity)
            }
        }
    }

    companion object
}
