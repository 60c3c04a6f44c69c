package uk.co.valroro.domain.kernel.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datastore.ContactsApi as LocalDataStorage
import app.kernel.Either
import app.livechat.state.ResizeMode
import app.livechat.state.ShareTarget
import app.network.error.BasicError
import app.poll.model.Post2
import app.poll.model.ShareLink
import app.posts.interactions.PostsService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.GenericPn
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import uk.co.valroro.logging.Logger
import video.repository.VideoRepository

/**
 * The player screen's post and settings. The flags given to ExoPlayerVODFragment2.newInstance say
 * how it plays (see the FLAG_ constants). With FLAG_FROM_SERVER the video is resolved by its id on
 * the server, with the pre-roll ad when FLAG_WITH_AD is set, and handed to the screen once it is
 * attached and not paused. The post is fetched by its id; likes and share links go through the
 * posts service.
 */
class ExoPlayerVODViewModel2(
        private val localDataStorage: LocalDataStorage,
        private val videoRepository: VideoRepository,
        postsRepository: PostsRepository,
        private val hashtagColor: Int
) : ViewModel() {

    // The component hands the screens the posts service as their PostsRepository.
    private val postsService = postsRepository as PostsService
    private val disposables = CompositeDisposable()
    private val mute = MutableLiveData<Boolean>()
    private val muteFeature = MutableLiveData<Boolean>()
    private var view: ExoPlayerVODFragment2? = null
    private var post: Post2? = null
    private var postId: Long = 0
    private var flags: Int = 0
    private var resizeMode = ResizeMode.Fit
    private var startPosition: Long = 0
    private var paused = false
    private var pendingVideos: VideoChain? = null

    fun initialize(postId: Long, id: Long, playerMode: ResizeMode, flags: Int) {
        this.postId = postId
        this.flags = flags
        this.resizeMode = playerMode
        muteFeature.value = has(FLAG_MUTE_FEATURE)
        if (postId > 0) {
            onResult(postsService.fetchPost(postId.toString(), hashtagColor)) {
                post = it
                view?.setLikedStateForCurrentPost()
            }
        }
        if (has(FLAG_FROM_SERVER)) {
            onResult(videoRepository.loadVideos(id, has(FLAG_WITH_AD))) {
                pendingVideos = it
                handOnVideos()
            }
        }
    }

    fun attachView(view: ExoPlayerVODFragment2) {
        this.view = view
        handOnVideos()
    }

    fun currentPost(): Post2? = post

    /**
     * Likes the post, or unlikes it when it is liked; the screen is freed for the next tap either way.
     */
    fun like() {
        val post = post ?: return
        val liked = post.isLiked
        val call = if (liked) postsService.deleteLike(post.id) else postsService.createLike(post.id)
        disposables.add(call
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    view?.clearBusy()
                    view?.setLikedStateForCurrentPost()
                }
                .subscribe({ result ->
                    result.either({ Logger.warn("Post ${post.id}: ${it.message}") }, {
                        post.isLiked = !liked
                        post.likesCount = if (liked) maxOf(0, post.likesCount - 1) else post.likesCount + 1
                    })
                }, { Logger.logException(it) }))
    }

    /**
     * Fetches the post's share link and passes it on with the post's id and the target.
     */
    fun share(target: ShareTarget, onSuccess: (String, ShareTarget, ShareLink) -> Unit) {
        val post = post ?: return
        onResult(postsService.fetchVideo(post.id)) { onSuccess(post.id, target, it) }
    }

    /**
     * Opens the post (and its comments) the way a link to it does.
     */
    fun basePn(): BasePn = GenericPn("", "/post/$postId", null)

    fun isLikeHidden(): Boolean = has(FLAG_HIDE_LIKE)

    fun isLooping(): Boolean = has(FLAG_LOOP)

    /**
     * The user's auto-play setting can turn auto-play off.
     */
    fun isAutoPlay(): Boolean = has(FLAG_AUTO_PLAY) && localDataStorage.isAutoPlayEnabled()

    fun useFastForward(): Boolean = has(FLAG_FAST_FORWARD)

    fun showControls(): Boolean = has(FLAG_SHOW_CONTROLS)

    fun resizeMode(): ResizeMode = resizeMode

    fun startPosition(): Long = startPosition

    fun setStartPosition(position: Long) {
        startPosition = position
    }

    fun startPlayback() {
        handOnVideos()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        handOnVideos()
    }

    fun mute(): LiveData<Boolean> = mute

    fun muteFeature(): LiveData<Boolean> = muteFeature

    fun enableMute() {
        mute.value = true
    }

    fun disableMute() {
        mute.value = false
    }

    override fun onCleared() {
        disposables.clear()
        view = null
    }

    /**
     * Videos from the server go to the screen once, and only while it is attached and not paused.
     */
    private fun handOnVideos() {
        val videos = pendingVideos ?: return
        val view = view ?: return
        if (paused || videos.videos.isEmpty()) return
        pendingVideos = null
        view.start(videos)
    }

    private fun <T> onResult(call: Observable<Either<BasicError, T>>, onSuccess: (T) -> Unit) {
        disposables.add(call
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.either({ Logger.warn("Player: ${it.message}") }, onSuccess)
                }, { Logger.logException(it) }))
    }

    private fun has(flag: Int) = flags and flag != 0

    companion object {
        const val FLAG_AUTO_PLAY = 1
        const val FLAG_LOOP = 2
        const val FLAG_SHOW_CONTROLS = 4
        const val FLAG_FAST_FORWARD = 8
        const val FLAG_HIDE_LIKE = 16
        const val FLAG_MUTE_FEATURE = 32
        const val FLAG_FROM_SERVER = 64
        const val FLAG_WITH_AD = 128
    }
}
