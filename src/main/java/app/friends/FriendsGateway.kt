/*
 * Adapts a friends and followings service to FriendsApi by turning each call's stream into Either
 * values. Each emitted FriendsDto is wrapped unchanged in Either.Success. Any upstream error is
 * caught by onErrorReturn and emitted as one Either.Failure item, after which the stream
 * completes, so subscribers receive errors as data rather than through onError. All four methods
 * share this map-then-onErrorReturn shape, and the mapper objects are stateless singletons.
 */
package app.friends

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import app.friends2.FriendsApi
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FriendsGateway(val service: FriendsAndFollowingsServiceRetrofit) : FriendsApi {


    /**
     * Emits Success for each page the service returns, or a single Failure with code -1 if the
     * service call errors.
     */
    override fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> {
        return service.getFollowedUsers(userId)
                .map(FollowedUsersMapper)
                .onErrorReturn(FollowedUsersErrorMapper)
    }

    override fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> {
        return service.getFollowingUsers(userId)
                .map(FollowingUsersMapper)
                .onErrorReturn(FollowingUsersErrorMapper)
    }

    override fun getFriends(userId: Long): Observable<Either<BasicError, FriendsDto>> {
        return service.getFriends(userId)
                .map(FriendsMapper)
                .onErrorReturn(FriendsErrorMapper)
    }

    /**
     * The url is passed to the service unchanged; this method does not check or rebuild it, and
     * errors map to Failure exactly as in the other methods.
     */
    override fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>> {
        return service.nextPage(url)
                .map(NextPageMapper)
                .onErrorReturn(NextPageErrorMapper)
    }

    /**
     * The success mappers add no checks or transforms, so a FriendsDto from the service reaches
     * the caller as-is inside Success.
     */
    object FollowedUsersMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Success(it)
        }
    }

    /**
     * Every error mapper here uses code -1, so the code does not tell which call failed;
     * EventsGateway's single-event path uses -2 instead.
     */
    object FollowedUsersErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            // A throwable whose localizedMessage is null yields BasicError(-1, "", it), and the
            // original throwable stays attached for inspection.
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object FollowingUsersMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Success(it)
        }
    }

    object FollowingUsersErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object FriendsMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Success(it)
        }
    }

    object FriendsErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object NextPageMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
        override fun apply(it: FriendsDto): Either<BasicError, FriendsDto> {
            return Either.Success(it)
        }
    }

    object NextPageErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
        override fun apply(it: Throwable): Either<BasicError, FriendsDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }
}
