/*
 * Shows the contents of one archive folder in a grid or list, with optional type filters,
 * downloads, an offline-downloads folder and PDF opening. onCreate reads the fragment arguments
 * and asks the view model for the folder by id or by tag. When the folder arrives through
 * LiveData, onFolderLoaded sets up the layout and calls refresh. refresh picks downloaded items,
 * nested folders or files, and the results come back through onItemsLoadedLiveData, where the
 * current filterType is applied. The view model is attached in onResume and its subscriptions are
 * cleared in onPause.
 */
package uk.co.valroro.domain.archive

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.ButterKnife
import javax.inject.Inject
import org.jetbrains.anko.onClick
import app.di.BaseActionBarActivity
import uk.co.valroro.activity.startup.PurchaseActivity
import app.di2.PurchaseEventTracker
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.response.StartupResponse
import uk.co.valroro.api.service.OwnedProductsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog2.DialogMode
import uk.co.valroro.dialog2.ItemDialog
import uk.co.valroro.dialog2.ItemDialogListener
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.archive.repository.impl.ArchiveRepository
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import uk.co.valroro.extensions.fragmentCount
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.fragment.IOnStartupUpdated
import uk.co.valroro.helpers.DownloadTask
import app.navigation.MusicServiceManager
import app.navigation.PermissionRequester
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import uk.co.valroro.logging.Logger
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.widget.layout.DCollapsingToolbarLayout
import uk.co.valroro.theme.widget.layout.DLinearLayout
import uk.co.valroro.theme.widget.text.DTextView
import app.ui.DividerItemDecoration
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode
import app.ui.common.RequestCode
import app.ui.common.SearchType
import app.di.archive.ArchiveViewModel
import app.di.archive.ArchiveAdapter as ArchiveListAdapter

/**
 * Acts as the click target for ArchiveListAdapter and rebinds the list when startup data changes.
 */
class ArchiveFolderFragment : BaseRecyclerFragment2(), IOnStartupUpdated {
    /**
     * Null until the view model delivers the folder, or until it is set to the synthetic download
     * folder in offline mode; onFolderLoaded and opening an item do nothing while it is null.
     */
    private var folder: ArchiveItem? = null

    /**
     * Null means every item is shown; otherwise the items observer keeps only items whose fileType
     * equals it. It is only set through updateFilterButtons.
     */
    private var filterType: ArchiveItemType? = null

    private lateinit var musicServiceManager: MusicServiceManager

    private lateinit var adapter: ArchiveListAdapter

    /**
     * When true, the synthetic download-archive entry is appended to the loaded items whenever the
     * view model reports offline items.
     */
    private var isRoot = false

    private var allContent = false

    /**
     * Created lazily, so the factory lambda first runs in onCreate. By then injection has filled
     * the repository fields and musicServiceManager has been assigned; touching viewModel earlier
     * would hit uninitialized lateinit fields.
     */
    private val viewModel: ArchiveViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ArchiveViewModel(
                archiveRepository,
                archiveItemDownloader,
                ownedProductsService,
                musicServiceManager
            )
        }).get(ArchiveViewModel::class.java)
    }

    @Inject
    lateinit var ownedProductsService: OwnedProductsService

    @Inject
    lateinit var archiveRepository: ArchiveRepository

    @Inject
    lateinit var archiveItemDownloader: ArchiveItemDownloader

    /**
     * Comes from the arguments, with -1 when absent, and is replaced by the loaded folder's id in
     * onFolderLoaded, so paging and refresh use the server's id.
     */
    private var folderId: Long = 0

    private var archiveTag: String? = null

    private var selectedItem: ArchiveItem? = null

    /**
     * Bound to the looper of the thread that creates the fragment; used to defer the subscription
     * tracking in onActivityResult.
     */
    private val handler = Handler()

    private var isOfflineFolder = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_archive_items
    }

    /**
     * Shows a back icon only when the activity holds child fragments, and turns search off in the
     * offline folder.
     */
    override fun getActionBarSettings(): ActionBarSettings? {
        var searchType = SearchType.ARCHIVE
        if (isOfflineFolder) {
            searchType = SearchType.NONE
        }
        return if (getChildFragmentCount() == 0)
            ActionBarSettings.create(LeftIconMode.NONE, searchType)
        else
            ActionBarSettings.create(LeftIconMode.BACK, searchType)
    }

    override fun nextPage() {
        // Stops a second page request while one is loading or a full refresh is running.
        if (!adapter.isLoadingNextPage && !getRefreshing()) {
            viewModel.getNextPage(folderId.toString())
        }
    }

    /**
     * Refreshes owned products every time, then loads one source chosen by the folder: downloaded
     * items, nested folders, or files. A null folder falls through to loading files for folderId.
     */
    override fun refresh() {
        viewModel.refreshOwnedProducts()
        if (folder != null && folder!!.isDownloadArchiveFolder) {
            viewModel.loadDownloadedItems()
        } else if (folder != null && folder!!.hasNestedFolders) {
            viewModel.getArchiveFolders(folderId.toString())
        } else {
            viewModel.getArchiveFiles(folderId.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity as BaseActionBarActivity
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result is expected to carry extras; both data and extras are
            // dereferenced with !!.
            val extras = data!!.extras
            if (extras!!.getBoolean(PurchaseActivity.EXTRA_PURCHASE_SUCCESS)) {
                adapter.setCompact(true)
            }
            // Masks the request code to its low 16 bits before comparing it with the enum ordinal.
            if (requestCode and 0xffff == RequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal) {
                // The tracking runs later on the handler's thread, after onActivityResult has
                // returned.
                handler.post {
                    val sku = activity.billingManager.getSubscriptions(
                        configurationService.latestConfiguration
                    )
                    // Only the first subscription SKU is logged; an empty list logs nothing.
                    if (!sku.isEmpty()) {
                        val tracker = PurchaseEventTracker()
                        tracker.logSubscription(sku[0])
                        tracker.logEvent(PurchaseEventTracker.beginSubscriptionEvent)
                        tracker.activateApp()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val instance = DiscipleApplication.appComponent
        // Injection must come before any @Inject field is used, including by the lazy view model.
        instance.inject(this)
        val activity = activity as BaseActionBarActivity
        val billingManager = activity.billingManager

        this.adapter = ArchiveListAdapter(billingManager, ::onArchiveItemClicked)
        this.musicServiceManager = MusicServiceManager(requireActivity())
        this.folderId = requireArguments().getLong(FOLDER_ID_KEY, -1)

        this.archiveTag = requireArguments().getString(ARCHIVE_TAG_KEY)

        this.allContent = requireArguments().getBoolean(ALL_CONTENT_KEY, false)

        this.isOfflineFolder =
            requireArguments().getBoolean(OFFLINE_FOLDER_KEY, false)
        this.isRoot = requireArguments().getBoolean(ROOT_FOLDER_KEY, false)

        // Ids of 0 and above load by id. Otherwise a non-offline folder loads by tag, and the tag
        // must then be present. The offline folder requests nothing here and is set up in
        // onViewCreated.
        if (folderId > -1) {
            viewModel.getArchiveFolder(folderId.toString())
        } else if (!isOfflineFolder) {
            viewModel.getTaggedArchiveFolder(archiveTag!!)
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches attach() in onResume, so view-model subscriptions live only while the fragment
        // is resumed.
        viewModel.clearSubscriptions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission counts as granted only when no result differs from PERMISSION_GRANTED. An
        // empty grantResults array counts as not granted.
        val granted = grantResults.isNotEmpty() && !grantResults.any { permissionGranted -> permissionGranted != PackageManager.PERMISSION_GRANTED }
        if (granted) {
            Logger.log("Permissions enabled...")
            val permissionRequester = PermissionRequester()
            permissionRequester.handlePermissionsResult(
                null,
                requireActivity(),
                requestCode,
                permissions,
                grantResults
            )
            // Only the PDF request code goes on to open the selected document; other codes are
            // handled by PermissionRequester alone.
            if (requestCode == RequestCode.ACCESS_PDF_REQUEST.ordinal) {
                Logger.log("Handle document permissions...")
                handleDocPermissionSuccessResult()
            }
        } else {
            val activity = requireActivity()
            // shouldShowRequestPermissionRationale returns false once the user has chosen not to
            // be asked again, so the explanation toast appears only while another request can
            // still be made.
            val shouldAsk = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (shouldAsk) {
                Toast.makeText(
                    activity,
                    R.string.pdf_permission_request_explanation,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(requireActivity())
        ViewCompat.requestApplyInsets(view.findViewById<CoordinatorLayout>(R.id.archive_coordinator))
        // Relies on the base class having created recyclerView by this point.
        recyclerView!!.adapter = adapter

        val filtersContainer = view.findViewById<DLinearLayout>(R.id.filters_layout)
        // Filters start hidden; onFolderLoaded decides whether this folder shows them.
        filtersContainer?.visibility = View.GONE
        // Starts with the "all" button selected and no filter.
        updateFilterButtons(view.findViewById<DTextView>(R.id.archive_filter_all), null)

        adapter.setCompact(subscriptionStatusManager.isSubscribed())

        view.findViewById<DTextView>(R.id.archive_filter_all)
            ?.onClick {
                updateFilterButtons(
                    view.findViewById<DTextView>(R.id.archive_filter_all),
                    null
                )
                // Each filter button only stores filterType and reloads; the items observer
                // applies the filter when results arrive.
                refresh()
            }

        view.findViewById<DTextView>(R.id.archive_filter_photo)
            .onClick {
                updateFilterButtons(
                    view.findViewById<DTextView>(R.id.archive_filter_photo),
                    ArchiveItemType.IMAGE
                )
                refresh()
            }

        view.findViewById<DTextView>(R.id.archive_filter_video)
            .onClick {
                updateFilterButtons(
                    view.findViewById<DTextView>(R.id.archive_filter_video),
                    ArchiveItemType.VIDEO
                )
                refresh()
            }

        view.findViewById<DTextView>(R.id.archive_filter_live)
            .onClick {
                updateFilterButtons(
                    view.findViewById<DTextView>(R.id.archive_filter_live),
                    ArchiveItemType.LIVE_STREAM
                )
                refresh()
            }

        // An alpha of zero makes the expanded title invisible, so the title appears only once the
        // toolbar collapses.
        view.findViewById<DCollapsingToolbarLayout>(R.id.collapsing_toolbar)
            ?.setExpandedTitleColor(0x00000000)

        view.findViewById<DCollapsingToolbarLayout>(R.id.collapsing_toolbar)
            ?.setCollapsedTitleTextColor(-0x1000000)

        val user = userHelper.currentUser
        // Requires a signed-in user; download state is kept per user id.
        archiveItemDownloader.initSharedPreferences(user!!.id.toString())

        viewModel.onFolderLoadedLiveData.observe(viewLifecycleOwner, Observer {
            folder = it
            onFolderLoaded()
        })

        viewModel.showArchiveErrorLiveData.observe(viewLifecycleOwner, Observer {
            showArchiveErrorDialog()
        })

        viewModel.archiveListErrorLiveData.observe(viewLifecycleOwner, Observer {
            setRefreshing(false)
        })

        // LoadedState items are copied into a new ArrayList before the download entry is added, so
        // the view model's list is not changed. For example, with the VIDEO filter, [IMAGE, VIDEO,
        // download entry] shrinks to the VIDEO item, plus the download entry only if its fileType
        // is VIDEO. Other states go to the adapter unchanged, and refreshing is cleared in every
        // case, including null.
        viewModel.onItemsLoadedLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it is EndlessList.LoadedState) {
                    val items = ArrayList(it.items)

                    if (isRoot && viewModel.hasOfflineItems()) {
                        items.add(ArchiveItem.getDownloadArchiveItem())
                    }

                    if (filterType != null) {
                        val filtered = items.filter { item ->
                            item.fileType == filterType
                        }
                        adapter.updateState(EndlessList.LoadedState(filtered))
                    } else {
                        adapter.updateState(EndlessList.LoadedState(items))

                    }
                } else {
                    adapter.updateState(it)
                }
            }
            setRefreshing(false)
        })

        viewModel.onOwnedProductsLiveData.observe(viewLifecycleOwner, Observer { ownedProducts ->
            if (ownedProducts != null) {
                adapter.setOwnedProducts(ownedProducts)
                // Owned products can change what every row shows, so the whole list is rebound.
                adapter.notifyDataSetChanged()
            }
        })

        viewModel.showArchiveErrorLiveData.observe(viewLifecycleOwner, Observer<String> { })

        viewModel.onItemDownloadedLiveData.observe(viewLifecycleOwner, object : Observer<ArchiveItem> {
            override fun onChanged(t: ArchiveItem?) {
                // A finished document download is remembered as selectedItem so
                // handleDocPermissionSuccessResult can open it once access is granted.
                if (t!!.fileType == ArchiveItemType.DOCUMENT) {
                    selectedItem = t
                    val activity = activity as BaseActionBarActivity
                    viewModel.requestPdfAccess(activity)
                }
                // Copies the download flags onto the adapter's own instance, matched by id; items
                // not in the list are ignored.
                val item = adapter.getItemById(t.id)?.apply {
                    isBeingDownloaded = t.isBeingDownloaded
                    isDownloaded = t.isDownloaded
                }
                if (item != null) {
                    adapter.updateItem(item)
                }
            }
        })

        // The offline folder skips the network: it uses the synthetic download item and runs
        // onFolderLoaded at once, because onCreate made no folder request.
        if (isOfflineFolder) {
            folder = ArchiveItem.getDownloadArchiveItem()
            onFolderLoaded()
        }
    }

    fun getChildFragmentCount(): Int {
        // Returns 0 when the fragment is detached from its activity.
        return activity?.fragmentCount() ?: 0
    }

    /**
     * Opens the selected document straight away when it already has a redirectedUrl. Otherwise it
     * downloads the file URL first, using the same URL as the file name, and PdfDownloadTask opens
     * the result. With no selected item or no URL, nothing happens.
     */
    @SuppressLint("StaticFieldLeak")
    fun handleDocPermissionSuccessResult() {
        if (selectedItem != null) {
            if (selectedItem!!.redirectedUrl != null) {
                archiveItemDownloader.openPdf(selectedItem!!)
            } else if (selectedItem != null && selectedItem!!.file != null && (selectedItem!!.file!!.url != null)) {
                val downloadUrl = selectedItem!!.file!!.url
                PdfDownloadTask(
                    downloadUrl!!,
                    requireActivity(),
                    downloadUrl,
                    selectedItem!!,
                    this@ArchiveFolderFragment
                ).execute()
            }
        }
    }

    /**
     * Sets view type, decoration, span count, header image, filters and texts from the folder,
     * then refreshes. This ordering makes the layout ready before items arrive.
     */
    private fun onFolderLoaded() {
        if (folder == null) return
        folderId = folder!!.id.toLong()
        adapter.setViewType(folder!!.viewType)
        if (folder!!.viewType === ArchiveViewType.ARTICLE_LIST) {
            val itemDecor = DividerItemDecoration(
                requireActivity(),
                1,
                android.R.attr.listDivider,
                false
            )
            recyclerView!!.addItemDecoration(itemDecor)
        }
        // Span count example: a FOLDER-type folder starts at 2 and any other type at 4. A GALLERY
        // folder without nested folders is forced to 4, and LIST or ARTICLE_LIST become 1. So a
        // GALLERY folder with nested folders stays at 2, and without them it gets 4.
        var gridSpan = if (folder!!.fileType == ArchiveItemType.FOLDER) 2 else 4
        if (folder!!.viewType === ArchiveViewType.GALLERY) {
            if (!folder!!.hasNestedFolders) {
                gridSpan = 4
            }
        }
        if (folder!!.viewType === ArchiveViewType.LIST) {
            gridSpan = 1
        }
        if (folder!!.viewType === ArchiveViewType.ARTICLE_LIST) {
            gridSpan = 1
        }
        (recyclerView!!.layoutManager as GridLayoutManager).spanCount = gridSpan
        if (folder!!.meta != null && folder!!.meta!!.image != null) {
            val selectedImage = folder!!.meta?.image?.imageFromApi?.versions
            val secondaryImage = requireView().findViewById<ImageView>(R.id.secondary_image)
            GlideImageDisplayer.displayImageFixedHeight(
                selectedImage,
                secondaryImage,
                ImageCropType.PLAIN,
                resources.getDimension(R.dimen.archive_folder_header_image_height_limit)
            )
        }
        val filtersLayout = requireView().findViewById<DLinearLayout>(R.id.filters_layout)
        // Filters appear only in grid-style folders that have no nested folders.
        if (folder!!.viewType === ArchiveViewType.LIST || folder!!.viewType === ArchiveViewType.ARTICLE_LIST || folder!!.hasNestedFolders) {
            filtersLayout?.visibility = View.GONE
        } else {
            filtersLayout?.visibility = View.VISIBLE
        }

        requireView().findViewById<DTextView>(R.id.article_title)?.apply {
            text = folder!!.name
        }

        requireView().findViewById<DTextView>(R.id.description)!!.apply {
            text = folder!!.meta?.description
        }

        // The description is hidden when it is null or empty, so no blank line is left.
        if (TextUtils.isEmpty(folder!!.meta?.description)) {
            requireView().findViewById<DTextView>(R.id.description)!!.visibility = View.GONE
        }
        refresh()
    }

    /**
     * The only button goes back, leaving a folder that failed to load.
     */
    private fun showArchiveErrorDialog() {
        val archiveDialog = AlertDialog.Builder(requireActivity())
        archiveDialog.setTitle(getString(R.string.music_archive_error_title))
        archiveDialog.setMessage(R.string.music_archive_error_message)
        archiveDialog
            .setPositiveButton(R.string.ok_button
            ) { dialog, which -> activity?.onBackPressed() }
        archiveDialog.show()
    }

    /**
     * The int code picks the action: 1 opens, 2 downloads, 3 removes an offline item. Any other
     * code is ignored.
     */
    private fun onArchiveItemClicked(
        archiveItem: ArchiveItem,
        view: Int,
        ownedProducts: OwnedProducts,
        isSubscribed: Boolean,
        canUse: Boolean
    ) {
        val activity = activity as BaseActionBarActivity
        when (view) {
            // open the item
            1 -> {
                // Stored even when folder is null, so a later PDF permission result can still use
                // it.
                selectedItem = archiveItem
                if (folder != null) {
                    viewModel.onArchiveItemClicked(
                        folder!!,
                        archiveItem,
                        adapter.currentItems,
                        archiveTag,
                        this,
                        activity,
                        ownedProducts,
                        isSubscribed,
                        canUse
                    )
                }
            }
            // download the item
            2 -> {
                // Without a network a snackbar is shown, but the download is still requested.
                if (!ConnectivityUtils.isNetworkAvailable(requireActivity())) {
                    val snackbar = activity.snackbarHelper
                    snackbar?.showNoNetworkError()
                }
                viewModel.downloadArchiveItem(archiveItem)
            }
            // remove the item from the offline folder
            3 -> {
                // Removal is offered only inside the offline folder. After confirmation the item
                // is removed and the downloaded list is reloaded so it drops from view.
                if (isOfflineFolder) {
                    val dialog =
                        AlertDialog.Builder(requireActivity()).create()
                    dialog.setTitle(archiveItem.name)
                    dialog.setMessage("Delete item from offline?")
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "ok"
                    ) { _, _ ->
                        viewModel.removeItem(archiveItem)
                        viewModel.loadDownloadedItems()
                    }
                    dialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "cancel"
                    ) { _, _ -> }
                    dialog.show()
                }
            }
        }
    }

    fun openArchiveItem(archiveItem: ArchiveItem) = showBuyArchiveDialog(archiveItem)

    /**
     * Converts the core item into the dialog's model type. Any change reported by the dialog
     * triggers a full refresh.
     */
    fun showBuyArchiveDialog(archiveItem: ArchiveItem) {
        val updateDialog = ItemDialog.newInstance(
            uk.co.valroro.model.ArchiveItem.fromCore(archiveItem)
        )
        updateDialog.show(requireActivity().supportFragmentManager, DialogMode.getTag())

        updateDialog.setListener(object : ItemDialogListener {
            override fun onItemChanged() {
                refresh()
            }
        })
    }

    /**
     * Clears the selection on every child of the filters layout, then selects the given button and
     * stores the filter. It does not reload; callers call refresh themselves.
     */
    private fun updateFilterButtons(button: TextView, filterType: ArchiveItemType?) {
        val layout = requireView().findViewById<DLinearLayout>(R.id.filters_layout)
        val childCount = layout.childCount
        for (i in 0..childCount) {
            val view = requireView().findViewById<DLinearLayout>(R.id.filters_layout)
                .getChildAt(i)
            view?.isSelected = false
        }
        this.filterType = filterType
        button.isSelected = true
    }

    override fun onStartupUpdated(startupResponse: StartupResponse) {
        // Startup data can change what the rows show, so the whole list is rebound.
        adapter.notifyDataSetChanged()
    }

    /**
     * Downloads a document and then opens it through the fragment's downloader. It keeps a direct
     * reference to the fragment until it finishes.
     */
    private class PdfDownloadTask(
        url: String, context: Context, filename: String,
        private val item: ArchiveItem,
        private val fragment: ArchiveFolderFragment
    ) : DownloadTask(context, filename) {
        override fun onPostExecute(url: String?) {
            // The downloaded result, which may be null, becomes the item's redirectedUrl before
            // opening, so later opens take the direct path in handleDocPermissionSuccessResult.
            item.redirectedUrl = url
            fragment.archiveItemDownloader.openPdf(item)
        }
    }

    /**
     * Argument keys shared by buildArgs and onCreate.
     */
    companion object {
        var FOLDER_ID_KEY = "ARG_ARCHIVE_FOLDER_ID"

        var ARCHIVE_TAG_KEY = "ARG_ARCHIVE_TAG"

        var ALL_CONTENT_KEY = "ALL_CONTENT"

        var OFFLINE_FOLDER_KEY = "IS_OFFLINE_FOLDER"

        var ROOT_FOLDER_KEY = "IS_ROOT_FOLDER"

        /**
         * folderId is always stored, and the tag only when it is non-null. ALL_CONTENT_KEY is not
         * written, so fragments built here read false for it.
         */
        fun buildArgs(
            archiveTag: String?,
            folderId: Long,
            isOfflineFolder: Boolean = false,
            isRoot: Boolean = false
        ): Bundle {
            val args = Bundle()
            args.putLong(FOLDER_ID_KEY, folderId)
            if (archiveTag != null) {
                args.putString(ARCHIVE_TAG_KEY, archiveTag)
            }
            args.putBoolean(OFFLINE_FOLDER_KEY, isOfflineFolder)
            args.putBoolean(ROOT_FOLDER_KEY, isRoot)
            return args
        }

        init {
            // Runs once, when the companion object is first initialized, and lets vector drawables
            // load from resources on older platform versions.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
