/*
 * Adapts the Retrofit groups endpoint to GroupsApi by wrapping each response DTO in Success and
 * turning any stream error into a single Failure item. Unlike the chat adapter, it applies no
 * scheduler switch, so the mapping runs on whatever thread the Retrofit Observable emits on.
 */
package app.service.groups

import app.groups.GroupsApi
import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import io.reactivex.functions.Function
import uk.co.valroro.disciple.backend.service.groups.GroupsServiceRetrofit
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto

class GroupsServiceAdapter(val retrofit: GroupsServiceRetrofit) : GroupsApi {

    override fun getGroups(): Observable<Either<BasicError, GetGroupsResponseDto>> {
        return retrofit.getGroups()
                .map(GroupsSuccessMapper.instance)
                .onErrorReturn(GroupsErrorMapper.instance)
    }

    class GroupsSuccessMapper : Function<GetGroupsResponseDto, Either<BasicError, GetGroupsResponseDto>> {
        override fun apply(it: GetGroupsResponseDto): Either<BasicError, GetGroupsResponseDto> {
            return Either.Success(it)
        }

        companion object {
            val instance = GroupsSuccessMapper()
        }
    }

    class GroupsErrorMapper : Function<Throwable, Either<BasicError, GetGroupsResponseDto>> {
        override fun apply(it: Throwable): Either<BasicError, GetGroupsResponseDto> {
            // Errors are reported with code -1; a null localized message is stored as an empty
            // string.
            return Either.Failure(BasicError(code = -1,
                    message = it.localizedMessage ?: "",
                    throwable = it))
        }

        companion object {
            val instance = GroupsErrorMapper()
        }
    }
}
