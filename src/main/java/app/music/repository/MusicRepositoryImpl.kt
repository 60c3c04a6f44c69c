/*
 * Implements MusicRepository on top of MusicService. It keeps one endless-list manager per album
 * type and one tracks manager per album id, plus two BehaviorSubjects for the loading and playing
 * flags. getAlbumes and fetchAlbum return a manager's stream. reload and saveAlbum reset that
 * manager, fetch the albums, convert them through the nested mapper objects, and push the success
 * or the error back into the same manager. findTrack can only return a result once getTracks has
 * built a manager for the album and that album appears in a loaded album list.
 */
package app.music.repository

import app.kernel.BasicErrors
import app.kernel.Either
import app.platform.social.client.core.kernel.list.DefaultEndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import app.kernel.mapRight
import app.network.error.BasicError
import app.repository.MusicRepository
import app.platform.social.client.core.repository.music.converters.MusicAlbumConverter
import app.platform.social.client.core.repository.music.model.entity.MusicAlbumList
import app.platform.social.client.core.repository.music.model.entity.MusicAlbumTracksManager
import app.platform.social.client.core.repository.music.model.value.AlbumType2
import uk.co.valroro.disciple.core.service.music.MusicService
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import app.music.platform.request.AlbumRequest
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.model.AlbumTrack as Track

open class MusicRepositoryImpl(val musicService: MusicService) : MusicRepository {

    /**
     * Filled lazily by getManager and never cleared, so each album type keeps a single manager for
     * the life of this repository.
     */
    private val albumPerType = mutableMapOf<AlbumType2, EndlessListManager<MusicAlbum>>()
    /**
     * Both flags start as false and replay their latest value to each new subscriber.
     */
    private val isPlaying = BehaviorSubject.createDefault(false)
    private val loading = BehaviorSubject.createDefault(false)
    /**
     * The last tracks manager built for each album, in which findTrack looks.
     */
    private val tracksPerAlbum = mutableMapOf<String, MusicAlbumTracksManager>()

    override fun observeAlbum(id: Long): Observable<Either<BasicError, MusicAlbum>> = getAlbum(id)

    override fun fetchAlbum(albumRequest: AlbumRequest): Observable<EndlessList<MusicAlbum>> = getAlbumes(albumRequest.albumType)

    override fun saveAlbum(request: AlbumRequest) = reload(request.albumType)

    override fun setLoading(loading: Boolean) {
        this.loading.onNext(loading)
    }

    override fun observeLoading(): BehaviorSubject<Boolean> = loading

    /**
     * The first loaded track whose name contains the query, ignoring case, as a position in its
     * album's track list; null when no loaded track matches or its album is not among the loaded
     * album lists.
     */
    override fun findTrack(query: String): Track? {
        // mutableMapOf keeps insertion order, so albums are searched in the order their ids were
        // first passed to getTracks. When two albums match, the earlier-registered one wins.
        for ((albumId, manager) in tracksPerAlbum) {
            // A tracks manager whose list has no current value is skipped.
            val tracks = manager.observe().value?.items ?: continue
            // Tracks with a null name never match. For example, the query "love" matches "Lovely
            // Day" and returns its position in that album's track list.
            val index = tracks.indexOfFirst { it.name?.contains(query, ignoreCase = true) == true }
            if (index < 0) continue
            // Scans every album type's current list for an album with this id and takes the first
            // hit. If none is found, the search moves on to the next album even though a track
            // matched.
            val album = albumPerType.values
                    .mapNotNull { list -> list.observe().value?.items?.firstOrNull { it.id == albumId } }
                    .firstOrNull() ?: continue
            // The index refers to the full mapped track list, so the returned Track points at the
            // matching entry.
            return Track(toLegacyItem(album), tracks.map { toLegacyItem(it) }, index)
        }
        return null
    }

    /**
     * The item's type is derived from fileType, and its view type is always LIST.
     */
    private fun toLegacyItem(album: MusicAlbum): uk.co.valroro.model.ArchiveItem =
            uk.co.valroro.model.ArchiveItem.fromCore(ArchiveItem(album.id, album.name, ArchiveItemType.fromValue(album.fileType),
                    album.file, album.meta, album.premiumOnly, null, ArchiveViewType.LIST, false))

    /**
     * mapRight converts only a success, so a Failure passes through unchanged. doOnError only
     * observes a thrown error, which still reaches the subscriber.
     */
    override fun getAlbum(albumId: Long): Observable<Either<BasicError, MusicAlbum>> {
        return musicService
                .getMusicAlbum(albumId)
                .subscribeOn(Schedulers.io())
                .map(AlbumEitherMapper)
                .doOnError(AlbumErrorHandler)
    }

    override fun getAlbumes(albumType: AlbumType2): Observable<EndlessList<MusicAlbum>> {
        val musicManager = getManager(albumType)
        return musicManager.observe()
    }

    /**
     * The first call for a type creates and stores the manager, and later calls return that same
     * instance. This is why getAlbumes subscribers see what reload writes.
     */
    private fun getManager(albumType: AlbumType2): EndlessListManager<MusicAlbum> {
        if (!albumPerType.containsKey(albumType)) {
            albumPerType[albumType] = DefaultEndlessListManager()
        }
        return albumPerType[albumType]!!
    }

    /**
     * The manager's reload() runs before the request. The response is then folded into that same
     * manager: error code, message and details go to onError, and the albums go to onSuccess. An
     * exception thrown in the stream is printed by StackTraceLogger and passed to the manager's
     * onError.
     */
    override fun reload(albumType: AlbumType2) {
        val client = getManager(albumType)
        client.reload()
        // The subscription is not kept. Each reload starts an independent request that writes into
        // the same manager, in whatever order the responses arrive.
        musicService.getAlbumes(albumType.id)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ArchiveItemsEitherMapper)
                .subscribe({ response ->
                    response.fold({ error ->
                        client.onError(error.code, error.message, error.throwable)
                    }, { success ->
                        client.onSuccess(success.albums)
                    })
                }, { e ->
                    StackTraceLogger.accept(e)
                    val error = BasicErrors.fromThrowable(e)
                    client.onError(error.code, error.message, error.throwable)
                })
    }

    override fun getTracks(albumId: String): MusicAlbumTracksManager {
        // A new manager is built on every call and replaces the one stored for that id. Managers
        // handed out earlier are no longer searched by findTrack.
        return MusicAlbumTracksManager(albumId, musicService).also { tracksPerAlbum[albumId] = it }
    }

    override fun getPlayerStateWatcher(): BehaviorSubject<Boolean> = isPlaying

    override fun setPlayingState(playing: Boolean) {
        isPlaying.onNext(playing)
    }

    object AlbumErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable): Unit {
            val error = BasicErrors.fromThrowable(e)
            Either.Failure(error)
        }
    }

    object StackTraceLogger : Consumer<Throwable> {
        /**
         * Prints the throwable's stack trace to standard error. Used on reload's error path before
         * the error reaches the manager.
         */
        override fun accept(_e: Throwable) {
            _e.printStackTrace()
        }
    }

    /**
     * Only the response's album field is converted, and only on success.
     */
    object AlbumEitherMapper : Function<Either<BasicError, MusicAlbumResponseDto>, Either<BasicError, MusicAlbum>> {
        override fun apply(it: Either<BasicError, MusicAlbumResponseDto>): Either<BasicError, MusicAlbum> {
            return it.mapRight {
                MusicAlbumConverter.convertAlbum(it.album)
            }
        }
    }

    /**
     * Three nested objects form a chain: response to list to item. Each archive item is converted
     * by MusicAlbumConverter.convertArchiveItem.
     */
    object ArchiveItemsEitherMapper : Function<Either<BasicError, MusicArchiveItemsDto>, Either<BasicError, MusicAlbumList>> {

        override fun apply(
                response: Either<BasicError, MusicArchiveItemsDto>
        ): Either<BasicError, MusicAlbumList> =
                response.mapRight(ArchiveItemsListConverter)

        object ArchiveItemsListConverter : (MusicArchiveItemsDto) -> MusicAlbumList {

            // The order of items is preserved, and an empty archiveItems yields an empty
            // MusicAlbumList.
            override fun invoke(list: MusicArchiveItemsDto): MusicAlbumList =
                    MusicAlbumList(list.archiveItems.asSequence().map(ArchiveItemConverterRef).toList())

            object ArchiveItemConverterRef : (MusicArchiveItemDto) -> MusicAlbum {
                override fun invoke(dto: MusicArchiveItemDto): MusicAlbum =
                        MusicAlbumConverter.convertArchiveItem(dto)
            }

        }
    }
}
