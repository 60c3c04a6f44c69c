package uk.co.valroro.domain.music.trackview

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_music_album.*
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.MusicAlbumService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.navigation.MainNavigator
import app.navigation.StringResolver as StringProvider
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings

class MusicTrackFragment : BaseRecyclerFragment2() {

    companion object {
        val albumKey = "ALBUM"
        val albumIdKey = "ALBUM_ID"

        /**
         * Only the parcelled album is stored here, and onViewCreated falls back to the id key when
         * no album is present.
         */
        fun newArguments(archiveItem: MusicAlbum): Bundle {
            return Bundle().apply { putParcelable(albumKey, archiveItem) }
        }
    }

    override fun getActionBarSettings(): ActionBarSettings = ActionBarSettings.create()

    override fun getLayoutId(): Int = R.layout.fragment_music_album

    @Inject lateinit var downloadProgressMonitor: DownloadProgressMonitor2
    @Inject lateinit var musicRepository: MusicRepository
    @Inject lateinit var albumService: MusicAlbumService
    @Inject lateinit var stringProvider: StringProvider

    /**
     * Lazy, so it is first built after injection in onViewCreated, since the lateinit monitor must
     * be set before it is read.
     */
    private val adapter: MusicTrackAdapter2 by lazy { MusicTrackAdapter2(downloadProgressMonitor, activity!!, ::onAlbumClicked) }

    /**
     * Lazy for the same reason: the injected repository must already be set when this is first
     * touched.
     */
    private val viewModel: MusicTrackActivityViewModel by lazy { MusicTrackActivityViewModel(musicRepository) }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The subscription is made again on each resume, so errors are handled only while the
        // fragment is resumed.
        subscribeTo(albumService.errorObservable(), Action1<RetrofitError> {
            showAlbumErrorDialog()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must run before the adapter and view model are first used, because both read
        // injected fields.
        DiscipleApplication.appComponent.inject(this)
        recyclerView!!.adapter = adapter

        val passedAlbum = arguments!!.getParcelable<MusicAlbum>(albumKey)

        // The passed album's id takes precedence; without one, the long under albumIdKey is used,
        // and Bundle.getLong returns 0 when that key is missing.
        val albumId = passedAlbum?.id?.toLong() ?: arguments!!.getLong(albumIdKey)

        viewModel.loadAlbum(albumId, passedAlbum)


        // Header values come from the list, e.g. three items of durations 120, 200 and 80 give
        // quantity 3 for songs and 400 for minutes.
        viewModel.albumList.observe(viewLifecycleOwner, Observer<EndlessList<MusicAlbum>> {
            it?.let { albums ->
                album_numtracks?.text =
                        stringProvider.getQuantityString(R.plurals.songs, albums.items.size)
                album_length?.text =
                        stringProvider.getQuantityString(R.plurals.minutes, albums.items.sumBy { it.duration })
                adapter.setItems(albums)
            }
        })

        viewModel.album.observe(viewLifecycleOwner, Observer<MusicAlbum> {
            it?.let {
                loadAlbum(it)
            }
        })
    }

    private fun showAlbumErrorDialog() {
        AlertDialog.Builder(activity!!)
                .setTitle(getString(R.string.music_album_error_title))
                .setMessage(R.string.music_album_error_message)
                .setPositiveButton(R.string.ok_button, { _, _ ->
                    findNavController().navigateUp()
                })
                .show()
    }

    private fun onAlbumClicked(album: MusicAlbum, viewId: Int) {
        val albums = viewModel.albumList.value?.items ?: emptyList()
        // indexOf compares by equality and yields -1 if the clicked album is not in the list, or
        // if the list has not loaded yet.
        val trackIndex = albums.indexOf(album)
        MainNavigator(activity!!).openMusicPlayerForTrack(MusicAlbumTrack(viewModel.album.value!!, albums, trackIndex), false)
    }

    fun loadAlbum(album: MusicAlbum) {
        album_name.text = album.name
        val images = album.imageVersions

        // Height is the cover view's maxHeight, or 0 when that view is absent.
        GlideImageDisplayer.displayImageAtHeight(images, album_cover, ImageCropType.PLAIN, album_cover?.maxHeight?.toFloat() ?: 0f)

        album_copyright?.text = album.copyright
        album_date?.text = album.releaseDate
    }
}
