/*
 * Declares the account data contract: a subject holding the latest account, streams for custom
 * fields and a friend's account, an update of custom values, and a reload trigger, with results
 * typed as Either carrying a BasicError on failure.
 */
package app.account.repository

import app.account.model.Account
import app.kernel.Either
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField

interface AccountRepository {
    val accountSubject: BehaviorSubject<Either<BasicError, Account>>
    val customUserFields: Observable<Either<BasicError, ArrayList<CustomUserField>>>
    fun getFriendAccount(userId: String): Observable<Either<BasicError, Friend>>
    fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody?>>
    fun refreshAccount()
}
