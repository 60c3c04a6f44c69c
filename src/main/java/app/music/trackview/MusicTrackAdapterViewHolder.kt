/*
 * Binds a MusicAlbum into a list row that shows the album's name and its formatted duration. The
 * index text stays blank after bind until setPosition writes a one-based number. A click on the
 * row passes the most recently bound album, with index 0, to the callback.
 */
package app.music.trackview

import android.view.View
import android.widget.TextView
import app.ui.NumberFormatter
import rx.Subscription
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.rollingstones.R

class MusicTrackAdapterViewHolder(val root: View, onClick: (MusicAlbum, Int) -> Unit) : BaseEndlessListViewHolder<MusicAlbum>(root, onClick) {

    var subscription: Subscription? = null
    var musicAlbum: MusicAlbum? = null

    /**
     * Lazy lookups run once, on first access, and the result is reused on later binds.
     */
    private val trackTitle: TextView by lazy { root.findViewById<TextView>(R.id.track_name) }
    private val trackSubtitle: TextView by lazy { root.findViewById<TextView>(R.id.track_details) }
    private val trackIndex: TextView by lazy { root.findViewById<TextView>(R.id.track_position) }

    init {
        // musicAlbum is read when the click happens, so a click before any bind does nothing.
        root.setOnClickListener { musicAlbum?.let { onClick(it, 0) } }
    }

    override fun bind(element: MusicAlbum) {
        super.bind(element)

        musicAlbum = element.also { musicAlbum ->
            trackTitle.text = musicAlbum.name
            trackSubtitle.text = NumberFormatter.formatDuration(musicAlbum.duration)
            // The index is filled in separately through setPosition
            trackIndex.text = ""
        }
    }

    fun setPosition(position: Int) {
        // Turns the zero-based position into a one-based label, so position 0 shows "1".
        trackIndex.text = position.let { (it + 1).toString() }
    }
}
