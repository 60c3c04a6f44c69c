/*
 * Fetches account data through AccountApi, converts it with AccountConverter and publishes the
 * current account through a BehaviorSubject, so late subscribers get the latest value. Two paths
 * write that subject: refreshAccount, run on AccountChanged events or by callers, and a successful
 * updateCustomUserValues. Each chain subscribes and observes on the io scheduler.
 */
package app.account.repository

import app.account.AccountApi
import app.account.converter.AccountConverter
import app.account.model.Account
import app.kernel.Either
import app.shared.core.features.data.local.storage.ArchiveLocalDao
import app.kernel.livestream.LiveStreamEvent
import app.kernel.flatMap
import app.kernel.model.entity.Friend
import app.kernel.onSuccess
import app.network.error.BasicError
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField

class AccountRepositoryImpl(
    val eventBus: ArchiveLocalDao,
    val accountService: AccountApi
) : AccountRepository {

    init {
        // Reload the account whenever the event bus reports an account change
        eventBus.events().subscribe(object : Consumer<LiveStreamEvent> {
            override fun accept(event: LiveStreamEvent?) {
                if (event is LiveStreamEvent.AccountChanged) {
                    refreshAccount()
                }
            }

        })
    }

    /**
     * Starts empty, so subscribers receive nothing until the first successful fetch.
     */
    private val accountBehaviorSubject = BehaviorSubject.create<Either<BasicError, Account>>()

    override val accountSubject: BehaviorSubject<Either<BasicError, Account>>
        get() = accountBehaviorSubject

    override val customUserFields: Observable<Either<BasicError, ArrayList<CustomUserField>>>
        get() {
            // Each read builds a new chain; errors become Failure values before the map, so
            // CustomUserFieldsMapper passes them through.
            return accountService.customUserFields
                    .onErrorReturn(CustomUserFieldsErrorMapper)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map(CustomUserFieldsMapper)
        }

    override fun getFriendAccount(userId: String): Observable<Either<BasicError, Friend>> {
        // Because onErrorReturn follows map, an exception thrown inside FriendAccountMapper also
        // becomes a Failure rather than an onError.
        return accountService.getFriendAccount(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(FriendAccountMapper)
                .onErrorReturn(FriendAccountErrorMapper)
    }

    // After saving the values, the account is fetched again and published to subscribers
    override fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody?>> {
        return accountService.updateCustomUserValues(values)
                .onErrorReturn(UserValuesErrorMapper)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap<Either<BasicError, ResponseBody?>> { saved ->
                    var saveFailed = true
                    // The flag starts true and is cleared only inside onSuccess, so a failed save
                    // is passed on unchanged and no account fetch happens.
                    saved.onSuccess { saveFailed = false }
                    // This fetch has no error mapper, so a thrown error here reaches the
                    // subscriber as onError.
                    if (saveFailed) Observable.just(saved) else accountService.account.map(Function {
                    it.flatMap { accountResponse ->
                        val account = AccountConverter.convertAccount(accountResponse.user)
                        accountBehaviorSubject.onNext(Either.Success(account))
                        // Example: save succeeds, account returns Success(response); the subject
                        // gets Success(account) and the caller gets Success(null), not the save's
                        // body.
                        Either.Success(null)
                    }
                })
                }
    }

    override fun refreshAccount() {
        accountService.account
                .onErrorReturn(AccountErrorMapper)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    // A Failure is dropped here, so subscribers keep the last account they
                    // received.
                    it.onSuccess {
                        val account = AccountConverter.convertAccount(it.user)
                        accountBehaviorSubject.onNext(Either.Success(account))
                    }
                })
    }


}
