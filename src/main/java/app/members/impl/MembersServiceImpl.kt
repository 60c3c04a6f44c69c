/*
 * Adapts the injected members client to GroupMembersApi: each method forwards its arguments
 * unchanged to one client call and turns every emitted item into an Either. Calls that emit a DTO
 * wrap it in Success, while calls that emit a raw Response go through the private toEither
 * extension, so their HTTP status decides between Success and Failure. The class keeps no state
 * besides the client, so calls need no particular order.
 */
package app.members.impl

import io.reactivex.Observable
import app.kernel.Either
import app.network.error.BasicError
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.members.MembersServiceRetrofit
import app.groupmembers.GroupMembersApi
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

/**
 * Every call turns a stream error into one Either.Failure item and then completes, so subscribers
 * never get onError. Failures carry code -1 and the throwable's localized message, or "" when it
 * has none; an error status in a Response becomes a Failure carrying that status code.
 */
class MembersServiceImpl(val retrofit: MembersServiceRetrofit) : GroupMembersApi {

    override fun getNextMembers(nextPage: String): Observable<Either<BasicError, GetMembersResponseDto>> {
        // The cast widens the mapped item to the full Either type, which lets onErrorReturn emit a
        // Failure into the same stream. Without it the stream's item type would be the Success
        // subtype alone.
        return retrofit.getNextGroupMembers(nextPage)
            .map { Either.Success(it) as Either<BasicError, GetMembersResponseDto> }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    /**
     * An HTTP error status reaches map as an ordinary Response, not a stream error, so it keeps
     * its real code: a 403 reply becomes a Failure with code 403 rather than -1.
     */
    override fun approveMembershipRequest(groupKey: String, userId: Long): Observable<Either<BasicError, Boolean>> {
        // A successful Response becomes Success(true); its body is dropped.
        return retrofit.approveMembershipRequest(groupKey, userId)
            .map { it.toEither(true) }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun getGroupMembershipRequests(groupKey: String?): Observable<Either<BasicError, GroupMembershipRequestResponseDto>> {
        return retrofit.getMembershipRequest(groupKey)
            .map { Either.Success(it) as Either<BasicError, GroupMembershipRequestResponseDto> }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun getMembers(groupKey: String): Observable<Either<BasicError, GetMembersResponseDto>> {
        // Emits the same DTO type as getNextMembers, so one handler can take both the first page
        // and later pages.
        return retrofit.getGroupMembers(groupKey)
            .map { Either.Success(it) as Either<BasicError, GetMembersResponseDto> }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun cancelMembershipRequest(groupKey: String?): Observable<Either<BasicError, Any>> {
        // On success the value carried is the Response object itself, so a subscriber gets status,
        // headers and body and must read the body on its own.
        return retrofit.cancelMembershipRequest(groupKey)
            .map { it.toEither<Any>(it) }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    /**
     * As with approve, only the response's status is read and success is reported as true.
     */
    override fun declineMembershipRequest(groupKey: String, userId: Long): Observable<Either<BasicError, Boolean>> {
        return retrofit.declineMembershipRequest(groupKey, userId)
            .map { it.toEither(true) }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun getGroup(groupKey: String): Observable<Either<BasicError, GroupResponseDto>> {
        return retrofit.getGroup(groupKey)
            .map { Either.Success(it) as Either<BasicError, GroupResponseDto> }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun getNextGroupMembershipPage(nextPage: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>> {
        // The nextPage string goes to the client unchanged, and it is the only input this call
        // uses to select a page.
        return retrofit.getNextGroupMembershipPage(nextPage)
            .map { Either.Success(it) as Either<BasicError, GroupMembershipRequestResponseDto> }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun joinGroup(groupKey: String?, body: Any): Observable<Either<BasicError, GroupJoinRequestDto>> {
        // The body is typed Any here and goes to the client as is, so nothing in this method
        // checks its shape.
        return retrofit.joinGroup(groupKey, body)
            .map { Either.Success(it) as Either<BasicError, GroupJoinRequestDto> }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    override fun leaveGroup(groupKey: String?): Observable<Either<BasicError, Any>> {
        // As with cancelMembershipRequest, a successful reply yields Success holding the Response,
        // and an error status yields a Failure with that status code.
        return retrofit.leaveGroup(groupKey)
            .map { it.toEither<Any>(it) }
            .onErrorReturn { Either.Failure(BasicError(-1, it.localizedMessage ?: "", it)) }
    }

    /** Success(value) for a successful Response, else a Failure carrying its status code. */
    private fun <T> Response<*>.toEither(value: T): Either<BasicError, T> =
        if (isSuccessful) Either.Success(value) else Either.Failure(BasicError(code(), message() ?: "", Throwable(message())))

}
