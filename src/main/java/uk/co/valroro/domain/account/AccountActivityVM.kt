package uk.co.valroro.domain.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.model.Account
import app.account.repository.AccountRepository
import app.poll.model.Post2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.logging.Logger

/**
 * The signed-in user's profile: the account, its custom fields and the user's posts. The
 * streams are followed between subscribe and unsubscribe; the posts load once the account has
 * been shown.
 */
class AccountActivityVM(
    private val accountRepository: AccountRepository,
    private val postsRepository: PostsRepository,
    private val userId: Long,
    private val hashtagColor: Int
) : ViewModel() {

    private val account = MutableLiveData<Account>()
    private val customFields = MutableLiveData<ArrayList<CustomUserField>>()
    private val posts = MutableLiveData<EndlessList<Post2>>()

    private var bag = CompositeDisposable()
    private var postsRequested = false

    fun account(): LiveData<Account> = account

    fun customFields(): LiveData<ArrayList<CustomUserField>> = customFields

    fun posts(): LiveData<EndlessList<Post2>> = posts

    /**
     * Follows the account, the custom fields and the posts; a second call without unsubscribe
     * in between changes nothing.
     */
    fun subscribe() {
        if (bag.size() > 0) return
        bag.add(accountRepository.accountSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ Logger.warn("Account not loaded: ${it.message}") }, { account.value = it })
            }, { Logger.logException(it) }))
        bag.add(accountRepository.customUserFields
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ Logger.warn("Custom fields not loaded: ${it.message}") }, { customFields.value = it })
            }, { Logger.logException(it) }))
        bag.add(postsRepository.userPosts(userId.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ posts.value = it }, { Logger.logException(it) }))
    }

    fun unsubscribe() {
        bag.dispose()
        bag = CompositeDisposable()
    }

    fun loadAccount() {
        accountRepository.refreshAccount()
    }

    /**
     * The first time the account is on screen, the user's posts are asked for.
     */
    fun onAccountShown() {
        if (postsRequested) return
        postsRequested = true
        postsRepository.loadUserPosts(userId.toString(), hashtagColor)
    }

    fun refresh() {
        postsRequested = true
        accountRepository.refreshAccount()
        postsRepository.loadUserPosts(userId.toString(), hashtagColor)
    }

    fun loadNextPage() {
        postsRepository.loadMoreUserPosts(userId.toString(), hashtagColor)
    }

    override fun onCleared() {
        super.onCleared()
        bag.dispose()
    }
}
