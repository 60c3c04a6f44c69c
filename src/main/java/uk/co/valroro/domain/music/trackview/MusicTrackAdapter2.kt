/*
 * Binds an album's tracks through BaseEndlessListAdapter, with list_footer as the loading row and
 * item_track as each track row; setItems hands the EndlessList to submitList. On each bind, a
 * track row subscribes to DownloadProgressMonitor2 for its track and keeps that subscription in
 * its view holder, so a recycled row drops the previous track's stream before it takes the new
 * one.
 */
package uk.co.valroro.domain.music.trackview

import android.app.Activity
import app.music.trackview.MusicTrackAdapterViewHolder
import endlesslist.adapter.BaseEndlessListAdapter
import rx.android.schedulers.AndroidSchedulers
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R

/**
 * The tracks of an album, numbered from 1, with a loading row while they load. A track being
 * downloaded to the device shows faded until its download completes.
 */
class MusicTrackAdapter2(
    private val downloadProgressMonitor: DownloadProgressMonitor2,
    private val activity: Activity,
    onClick: (MusicAlbum, Int) -> Unit
) : BaseEndlessListAdapter<MusicAlbum>(
    R.layout.list_footer to MusicTrackAdapterViewHolder::class,
    listOf(R.layout.item_track to MusicTrackAdapterViewHolder::class),
    onClick
) {

    fun setItems(tracks: EndlessList<MusicAlbum>) {
        submitList(tracks)
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder<MusicAlbum>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The footer row, and any position past the loaded items, get only the base binding.
        val trackHolder = holder as? MusicTrackAdapterViewHolder ?: return
        val track = state.items.getOrNull(position) ?: return
        trackHolder.setPosition(position)

        // The previous track's progress no longer concerns this row.
        trackHolder.subscription?.unsubscribe()
        // Reset first because a recycled row may still be faded, and a track that is not
        // downloading emits nothing.
        trackHolder.root.alpha = 1f
        // Any percent below 100 fades the row; 100, or completion after success or failure,
        // restores full opacity.
        trackHolder.subscription = downloadProgressMonitor.progressOf(activity, track)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ percent ->
                trackHolder.root.alpha = if (percent < 100) DOWNLOADING_ALPHA else 1f
            }, { Logger.logException(it) }, { trackHolder.root.alpha = 1f })
    }

    companion object {
        private const val DOWNLOADING_ALPHA = 0.5f
    }
}
