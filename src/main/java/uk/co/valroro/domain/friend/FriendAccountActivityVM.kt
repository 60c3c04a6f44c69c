/*
 * Every load and action delivers its result on the main thread and writes it into a LiveData the
 * screen observes. A failure goes to a matching error LiveData. Three holders keep the
 * subscriptions: bag for the friend and the one-off actions, postsBag for the posts stream of one
 * user, and conversationSubscriptions, an RxJava 1 holder that lives only from resume to pause.
 * Posts need an order of calls: loadPosts listens to the repository's stream for the user and then
 * asks it to load, and loadNextPage reuses the user loadPosts remembered.
 */
package uk.co.valroro.domain.friend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.repository.AccountRepository
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import app.poll.model.Post2
import friendrequests.error.FriendRequestError
import friendrequests.error.SendRequestError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit.RetrofitError
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.Conversation

/**
 * Another user's profile: the friend, their custom fields, their posts, and what the signed-in
 * user can do about them (follow, befriend, accept, decline, cancel, unfriend). Each action
 * reports its success and its failure on its own stream. A conversation started with the friend
 * arrives on conversationCreated while the screen is resumed.
 */
class FriendAccountActivityVM(
    private val postsRepository: PostsRepository,
    private val accountRepository: AccountRepository,
    private val friendRequestsRepository: FriendRequestsRepository,
    private val createConversationService: CreateConversationService,
    private val hashtagColor: Int
) : ViewModel() {

    val friendData = MutableLiveData<Friend>()
    val friendError = MutableLiveData<BasicError>()
    val customFields = MutableLiveData<ArrayList<CustomUserField>>()
    val customFieldsError = MutableLiveData<BasicError>()
    val posts = MutableLiveData<EndlessList<Post2>>()
    val postsError = MutableLiveData<BasicError>()

    val followSuccess = MutableLiveData<String>()
    val followError = MutableLiveData<BasicError>()
    val unfollowSuccess = MutableLiveData<String>()
    val unfollowError = MutableLiveData<BasicError>()

    val relationUpdated = MutableLiveData<Friend>()
    val friendRequestError = MutableLiveData<FriendRequestError>()
    val friendRequestAccepted = MutableLiveData<Long>()
    val friendActionError = MutableLiveData<BasicError>()
    val friendRequestDeclined = MutableLiveData<Long>()
    val friendRequestCancelled = MutableLiveData<String>()
    val friendRequestActionError = MutableLiveData<FriendRequestError>()
    val removeFriendError = MutableLiveData<BasicError>()

    val conversationCreated = MutableLiveData<Conversation>()
    val conversationError = MutableLiveData<RetrofitError>()

    private val bag = CompositeDisposable()
    private val postsBag = CompositeDisposable()
    private var conversationSubscriptions = CompositeSubscription()
    private var postsUserId: String? = null

    fun loadFriend(userId: String) {
        // A stream error is wrapped in a BasicError with code -1, so both failure paths reach
        // friendError.
        bag.add(accountRepository.getFriendAccount(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either({ friendError.value = it }, { friendData.value = it }) },
                { friendError.value = BasicError(-1, it.localizedMessage ?: "", it) }))
        // take(1) ends this subscription after the first emission of the field definitions instead
        // of following later refreshes.
        bag.add(accountRepository.customUserFields
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either({ customFieldsError.value = it }, { customFields.value = it }) },
                { customFieldsError.value = BasicError(-1, it.localizedMessage ?: "", it) }))
    }

    /**
     * Forgets the posts shown, before the friend's posts load again.
     */
    fun resetPosts() {
        // Stopping the old stream and clearing postsUserId makes loadNextPage do nothing until
        // loadPosts runs again.
        postsBag.clear()
        postsUserId = null
        posts.value = EndlessList.ShimmerState(emptyList())
    }

    fun loadPosts(userId: String) {
        // Clearing first keeps only one user's stream alive; otherwise a second loadPosts would
        // leave the earlier subscription writing into posts too.
        postsBag.clear()
        postsUserId = userId
        postsBag.add(postsRepository.userPosts(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                posts.value = list
                // An error state is shown in the list and also copied to postsError, so the screen
                // can report it apart.
                if (list is EndlessList.ErrorState) postsError.value = list.error
            }, { postsError.value = BasicError(-1, it.localizedMessage ?: "", it) }))
        // The load is asked for only after subscribing, so a listener is in place when the
        // repository emits.
        postsRepository.loadUserPosts(userId, hashtagColor)
    }

    fun loadNextPage() {
        // Null before loadPosts or after resetPosts, so no page is asked for then.
        postsUserId?.let { postsRepository.loadMoreUserPosts(it, hashtagColor) }
    }

    fun follow(userId: Long) {
        run(friendRequestsRepository.followUser(userId.toString()), { followError.value = it }, { followSuccess.value = it })
    }

    fun unfollow(userId: Long) {
        run(friendRequestsRepository.unfollowUser(userId.toString()), { unfollowError.value = it }, { unfollowSuccess.value = it })
    }

    fun sendFriendRequest(userId: Long) {
        // A failure is turned into a FriendRequestError tied to this user; success carries the
        // updated Friend.
        run(friendRequestsRepository.sendFriendRequest(userId),
            { friendRequestError.value = requestError(userId, it) },
            { relationUpdated.value = it })
    }

    fun acceptFriendRequest(userId: String) {
        // toLong throws NumberFormatException here, before any request, for an id that is not a
        // number.
        run(friendRequestsRepository.acceptFriendsRequest(userId.toLong()),
            { friendActionError.value = it },
            { friendRequestAccepted.value = it })
    }

    /**
     * Turning down the friend's request ends it as cancelling one's own does.
     */
    fun declineFriendRequest(userId: String) {
        // Success goes to friendRequestDeclined rather than friendRequestCancelled, so the screen
        // can tell a decline from a cancel.
        run(friendRequestsRepository.cancelFriendship(userId.toLong()),
            { friendRequestActionError.value = requestError(userId.toLong(), it) },
            { friendRequestDeclined.value = it })
    }

    fun cancelFriendRequest(userId: Long) {
        run(friendRequestsRepository.cancelFriendship(userId),
            { friendRequestActionError.value = requestError(userId, it) },
            { friendRequestCancelled.value = it.toString() })
    }

    /**
     * A removed friend is no longer related, as after a cancelled request.
     */
    fun removeFriend(userId: Long) {
        // Success writes the same friendRequestCancelled that cancelFriendRequest writes, so the
        // screen handles both alike.
        run(friendRequestsRepository.unfriend(userId.toString()),
            { removeFriendError.value = it },
            { friendRequestCancelled.value = it })
    }

    /**
     * Each call adds two more subscriptions, so resume must be paired with pause or each
     * conversation is delivered more than once.
     */
    fun resume() {
        // The conversation service uses RxJava 1, so its subscriptions use the rx main-thread
        // scheduler and an rx CompositeSubscription, not bag.
        conversationSubscriptions.add(createConversationService.asObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ conversationCreated.value = it }, { Logger.logException(it) }))
        conversationSubscriptions.add(createConversationService.errorObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ conversationError.value = it }, { Logger.logException(it) }))
    }

    fun pause() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so the
        // next resume needs a fresh one.
        conversationSubscriptions.unsubscribe()
        conversationSubscriptions = CompositeSubscription()
    }

    /**
     * Shared path for the one-shot actions: the work runs on io and the result on the main thread,
     * with Left going to onFailure and Right to onSuccess. A stream error is only logged, so no
     * LiveData changes.
     */
    private fun <L, R> run(call: Observable<Either<L, R>>, onFailure: (L) -> Unit, onSuccess: (R) -> Unit) {
        bag.add(call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it.either(onFailure, onSuccess) }, { Logger.logException(it) }))
    }

    /**
     * The repository hands on only the type, and FriendRequestError reads it from the server's
     * error body: the body is written back from the type, so the screen shows its message.
     */
    private fun requestError(userId: Long, error: SendRequestError): FriendRequestError {
        // For example, CANNOT_SEND_TO_ITSELF becomes the field sender, and any type not listed
        // falls back to friend_request.
        val field = when (error) {
            SendRequestError.CANNOT_BE_ANONYMOUS -> "user"
            SendRequestError.CANNOT_SEND_TO_ITSELF -> "sender"
            else -> "friend_request"
        }
        // For CANNOT_BE_ANONYMOUS this builds {"errors":{"user":"cannot_be_anonymous"}},
        // lower-cased with the default locale.
        val body = ResponseBody.create(null, "{\"errors\":{\"$field\":\"${error.name.toLowerCase()}\"}}")
        // Only ERROR_404 and ERROR_400 keep an HTTP code; any other type gets -1, while the
        // wrapped HttpException always carries 422.
        val code = mapOf(SendRequestError.ERROR_404 to 404, SendRequestError.ERROR_400 to 400)[error] ?: -1
        return FriendRequestError(userId, BasicError(code, error.name, HttpException(Response.error<Any>(422, body))))
    }

    /**
     * Clearing all three holders ends every pending request and stream, so no callback writes to a
     * LiveData after the model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        bag.clear()
        postsBag.clear()
        conversationSubscriptions.unsubscribe()
    }
}
