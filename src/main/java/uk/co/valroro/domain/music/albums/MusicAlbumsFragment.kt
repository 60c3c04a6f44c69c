/*
 * Shows one album type at a time and switches it when a tab is selected. show replaces the
 * repository subscription for the chosen type and asks the repository to reload it. Results return
 * as EndlessList states that drive the refresh indicator, the adapter and an error toast.
 */
package uk.co.valroro.domain.music.albums

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.navigation.MainNavigator
import app.platform.social.client.core.repository.music.model.value.AlbumType2
import app.repository.MusicRepository
import app.ui.common.ActionBarSettings
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import uk.co.valroro.adapter.MusicAlbumAdapter
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R

/**
 * The music section: the artist's albums and singles, one tab each. A tapped album opens its
 * tracks.
 */
class MusicAlbumsFragment : BaseRecyclerFragment2() {

    private val musicRepository: MusicRepository by lazy { DiscipleApplication.appComponent.musicRepositoryProvider.get() }

    private val adapter = MusicAlbumAdapter()
    /**
     * The current tab's type; it decides which tab starts selected, and refresh reloads this type.
     */
    private var albumType = AlbumType2.ALBUM
    private var albums: Disposable? = null

    override fun getLayoutId(): Int = R.layout.fragment_music_albums

    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.createDefault()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        adapter.setListener { album -> activity?.let { MainNavigator(it).openMusicTrack(album) } }

        val tabs = view.findViewById<TabLayout>(R.id.music_album_tabs)
        // The selected tab is added before the listener is attached, so the first load comes from
        // the show call below and not from the listener.
        tabs.addTab(tabs.newTab().setText(R.string.music_albums_tab_albums).setTag(AlbumType2.ALBUM), albumType == AlbumType2.ALBUM)
        tabs.addTab(tabs.newTab().setText(R.string.music_albums_tab_singles).setTag(AlbumType2.SINGLE), albumType == AlbumType2.SINGLE)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                show(tab.tag as AlbumType2)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        show(albumType)
    }

    /**
     * Follows the albums of type and loads them again.
     */
    private fun show(type: AlbumType2) {
        albumType = type
        // The previous type's subscription is dropped so that a late result for it cannot
        // overwrite the new tab's list.
        albums?.dispose()
        albums = musicRepository.getAlbumes(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showAlbums(it) }, { Logger.logException(it) })
        // Turns the indicator on and asks for fresh data, which arrives through the subscription
        // just made.
        refresh()
    }

    private fun showAlbums(list: EndlessList<MusicAlbum>) {
        // The indicator stays on for the shimmer and loading states and goes off for loaded or
        // error.
        isRefreshing = list is EndlessList.ShimmerState || list is EndlessList.EndlessListLoading
        adapter.setAlbums(list.items)
        if (list is EndlessList.ErrorState) {
            // Items carried by the error state are still shown; the toast appears on every error
            // emission.
            Toast.makeText(activity, R.string.music_archive_error_message, Toast.LENGTH_LONG).show()
        }
    }

    override fun refresh() {
        isRefreshing = true
        musicRepository.reload(albumType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed together with the view, since its results write to the adapter and the refresh
        // indicator.
        albums?.dispose()
    }
}
