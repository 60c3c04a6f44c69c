/*
 * load() fetches the album's tracks on the io scheduler, converts each DTO with
 * MusicAlbumConverter and stores either the list or the error in the manager; observe() exposes
 * the manager's subject, where that result appears.
 */
package app.platform.social.client.core.repository.music.model.entity

import app.platform.social.client.core.repository.music.converters.MusicAlbumConverter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.MusicService

/**
 * The tracks of one album, loaded from the music service into an endless list.
 */
class MusicAlbumTracksManager(private val albumId: String, private val musicService: MusicService) {

    /**
     * Written only by load(), whose callbacks run on the io scheduler.
     */
    private val tracks: EndlessListManager<MusicAlbum> = EndlessListManagerImpl()

    /**
     * Being a BehaviorSubject, it hands a late subscriber the latest list as well.
     */
    fun observe(): BehaviorSubject<EndlessList<MusicAlbum>> = tracks.observe()

    /**
     * The disposable is not kept: results reach subscribers only through observe().
     */
    fun load() {
        // A service failure keeps its own code and message; a stream error is stored as code -1
        // with the throwable.
        musicService.getMusicTracks(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ either ->
                    either.fold({ error -> tracks.setError(error.code, error.message) },
                            { dto -> tracks.setItems(dto.tracks.map { MusicAlbumConverter.convertArchiveItem(it) }) })
                }, { error -> tracks.setError(-1, error.localizedMessage, error) })
    }
}
