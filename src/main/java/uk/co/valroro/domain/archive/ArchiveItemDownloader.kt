package uk.co.valroro.domain.archive

import android.app.Application
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import uk.co.valroro.activity.NoPdfViewerActivity
import uk.co.valroro.dialog.MediaPickerDialog
import uk.co.valroro.helpers.DownloadTask
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.logging.Logger

/**
 * Downloads archive files to the device for offline use and keeps the list of the files
 * downloaded, for each user apart. Every change of an item's download state is published.
 */
class ArchiveItemDownloader(private val application: Application) {

    private val gson = Gson()

    private val itemStatus = PublishSubject.create<ArchiveItem>()

    private var preferences: SharedPreferences? = null

    /**
     * Download ids of the DownloadManager, to the ids of the items they fetch.
     */
    private val downloads = HashMap<Long, String>()

    private val downloadManager: DownloadManager
        get() = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private val completion = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            val itemId = downloads.remove(downloadId) ?: return
            val item = loadDownloadedItems().firstOrNull { it.id == itemId } ?: return
            item.isBeingDownloaded = false
            item.isDownloaded = succeeded(downloadId)
            if (item.isDownloaded) save(item) else forget(item)
            itemStatus.onNext(item)
        }
    }

    init {
        application.registerReceiver(completion, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Binds the stored downloads to the user; before this no download is known.
     */
    fun initSharedPreferences(userId: String) {
        preferences = application.getSharedPreferences(PREFERENCES_PREFIX + userId, Context.MODE_PRIVATE)
    }

    fun getItemStatusObservable(): Observable<ArchiveItem> = itemStatus

    /**
     * The items downloaded or being downloaded, in no particular order.
     */
    fun loadDownloadedItems(): List<ArchiveItem> {
        val stored = preferences?.all?.values ?: return emptyList()
        return stored.mapNotNull { json ->
            try {
                gson.fromJson(json as String, ArchiveItem::class.java)
            } catch (e: Exception) {
                Logger.warn("Unreadable downloaded item", e)
                null
            }
        }
    }

    /**
     * Items without a file url can't be downloaded. The file's address answers only the signed-in
     * user, with a redirect to the file itself: the DownloadManager, which carries no session, is
     * handed where that redirect leads, as a PDF is opened.
     */
    fun downloadArchiveItem(archiveItem: ArchiveItem) {
        val url = archiveItem.file?.url ?: return
        archiveItem.isBeingDownloaded = true
        archiveItem.isDownloaded = false
        save(archiveItem)
        itemStatus.onNext(archiveItem)
        object : DownloadTask(application, url) {
            override fun onPostExecute(resolved: String?) {
                val request = DownloadManager.Request(Uri.parse(resolved ?: url))
                        .setTitle(archiveItem.name ?: archiveItem.id)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setDestinationUri(Uri.fromFile(fileOf(archiveItem)))
                downloads[downloadManager.enqueue(request)] = archiveItem.id
            }
        }.execute()
    }

    /**
     * Deletes the downloaded file and forgets the item.
     */
    fun removeItem(archiveItem: ArchiveItem) {
        downloads.filterValues { it == archiveItem.id }.keys.forEach { downloadId ->
            downloads.remove(downloadId)
            downloadManager.remove(downloadId)
        }
        fileOf(archiveItem).delete()
        forget(archiveItem)
        archiveItem.isDownloaded = false
        archiveItem.isBeingDownloaded = false
        itemStatus.onNext(archiveItem)
    }

    /**
     * Opens the document in a PDF viewer: the downloaded copy when there is one, else the
     * document's address. Without a viewer on the device, a screen says so.
     */
    fun openPdf(archiveItem: ArchiveItem) {
        val file = fileOf(archiveItem)
        val uri = when {
            archiveItem.isDownloaded && file.exists() -> FileProvider.getUriForFile(application, application.packageName + MediaPickerDialog.FILE_PROVIDER_SUFFIX, file)
            archiveItem.redirectedUrl != null -> Uri.parse(archiveItem.redirectedUrl)
            archiveItem.file?.url != null -> Uri.parse(archiveItem.file?.url)
            else -> return
        }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, PDF_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            application.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            application.startActivity(Intent(application, NoPdfViewerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun save(archiveItem: ArchiveItem) {
        preferences?.edit()?.putString(archiveItem.id, gson.toJson(archiveItem))?.apply()
    }

    private fun forget(archiveItem: ArchiveItem) {
        preferences?.edit()?.remove(archiveItem.id)?.apply()
    }

    private fun succeeded(downloadId: Long): Boolean {
        downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            if (!cursor.moveToFirst()) return false
            return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        }
    }

    private fun fileOf(archiveItem: ArchiveItem): File =
            File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), archiveItem.id)

    companion object {
        private const val PREFERENCES_PREFIX = "archive_downloads_"
        private const val PDF_TYPE = "application/pdf"
    }
}
