package uk.co.valroro.domain.music.download

import android.content.Context
import rx.Observable
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

/**
 * Follows the downloads of tracks to the device (TrackDownloader): for a track it tells how far
 * its download has got, as a percentage.
 */
class DownloadProgressMonitor2 {

    /**
     * The percentage of the track's running download: 100 and done once the file is complete,
     * and nothing at all when the track isn't being downloaded.
     */
    fun progressOf(context: Context, track: MusicAlbum): Observable<Int> =
            TrackDownloader.progressOf(track).distinctUntilChanged()
}
