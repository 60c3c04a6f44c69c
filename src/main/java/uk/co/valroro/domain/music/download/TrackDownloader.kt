package uk.co.valroro.domain.music.download

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.logging.Logger

/**
 * Downloads tracks for offline play into their download file (MusicAlbum.getDownloadFile), which
 * the player plays in preference to the track's address once it is there. The file is written
 * under another name first, so a track counts as downloaded only once it is complete.
 */
object TrackDownloader {

    /**
     * The percentage of each running download, by track id.
     */
    private val downloads = ConcurrentHashMap<String, BehaviorSubject<Int>>()

    /**
     * The percentage of the track's running download, ending with 100 once the file is complete;
     * nothing at all when the track isn't being downloaded.
     */
    fun progressOf(track: MusicAlbum): Observable<Int> = downloads[track.id]?.asObservable() ?: Observable.empty()

    /**
     * Tracks without a file url, and tracks already downloading, are left alone.
     */
    fun download(context: Context, track: MusicAlbum) {
        val url = track.fileUrl ?: return
        val progress = BehaviorSubject.create(0)
        if (downloads.putIfAbsent(track.id, progress) != null) return
        val target = track.getDownloadFile(context.applicationContext)
        Observable.fromCallable { fetch(url, target, progress) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    downloads.remove(track.id)
                    progress.onNext(100)
                    progress.onCompleted()
                }, {
                    Logger.logException(it)
                    downloads.remove(track.id)
                    progress.onCompleted()
                })
    }

    private fun fetch(url: String, target: File, progress: BehaviorSubject<Int>) {
        val connection = URL(url).openConnection()
        val total = connection.contentLength.toLong()
        val part = File(target.parentFile, target.name + ".part")
        connection.getInputStream().use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    if (total > 0) progress.onNext((done * 99 / total).toInt())
                }
            }
        }
        if (!part.renameTo(target)) throw IOException("Track not saved to $target")
    }
}
