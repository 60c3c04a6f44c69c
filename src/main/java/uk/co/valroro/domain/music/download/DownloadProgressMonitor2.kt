package uk.co.valroro.domain.music.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import java.util.concurrent.TimeUnit
import rx.Observable
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

/**
 * Follows the downloads of tracks to the device through the system's download manager: for a
 * track it tells how far its download has got, as a percentage.
 */
class DownloadProgressMonitor2 {

    /**
     * The percentage of the track's running download, checked every POLL_INTERVAL_MS: 100 and
     * done once the file is complete, and nothing at all when the track isn't being downloaded.
     */
    fun progressOf(context: Context, track: MusicAlbum): Observable<Int> {
        val appContext = context.applicationContext
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val target = Uri.fromFile(track.getDownloadFile(appContext)).toString()
        return Observable.interval(0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .map { percentOf(downloadManager, target) }
            .takeWhile { it != null }
            .map { it!! }
            .distinctUntilChanged()
            .takeUntil { it >= 100 }
    }

    /**
     * The progress of the running or just finished download into target, or null when there is
     * none.
     */
    private fun percentOf(downloadManager: DownloadManager, target: String): Int? {
        val query = DownloadManager.Query().setFilterByStatus(
            DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or
                DownloadManager.STATUS_PAUSED or DownloadManager.STATUS_SUCCESSFUL)
        downloadManager.query(query)?.use { cursor ->
            val uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
            val statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            val doneColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            val totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            while (cursor.moveToNext()) {
                if (cursor.getString(uriColumn) != target) continue
                if (cursor.getInt(statusColumn) == DownloadManager.STATUS_SUCCESSFUL) return 100
                val total = cursor.getLong(totalColumn)
                return if (total > 0) (cursor.getLong(doneColumn) * 100 / total).toInt() else 0
            }
        }
        return null
    }

    companion object {
        private const val POLL_INTERVAL_MS = 500L
    }
}
