package uk.co.valroro.domain.music.trackview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MusicRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.logging.Logger

/**
 * An album's screen: the album, shown at once when it was handed over and then refreshed from
 * the server, and its tracks (each track a MusicAlbum of its own) in albumList.
 */
class MusicTrackActivityViewModel(private val musicRepository: MusicRepository) : ViewModel() {

    val album = MutableLiveData<MusicAlbum>()
    val albumList = MutableLiveData<EndlessList<MusicAlbum>>()

    private val bag = CompositeDisposable()

    fun loadAlbum(albumId: Long, passedAlbum: MusicAlbum?) {
        bag.clear()
        passedAlbum?.let { album.value = it }

        bag.add(musicRepository.getAlbum(albumId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ Logger.warn("Album $albumId not loaded: ${it.message}") }, { album.value = it })
            }, { Logger.logException(it) }))

        val tracks = musicRepository.getTracks(albumId.toString())
        bag.add(tracks.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ albumList.value = it }, { Logger.logException(it) }))
        tracks.load()
    }

    override fun onCleared() {
        super.onCleared()
        bag.clear()
    }
}
