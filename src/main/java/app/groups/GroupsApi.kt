/*
 * Declares one call that fetches groups with no arguments, wrapped as Observable of Either.
 */
package app.groups

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto

interface GroupsApi {
    fun getGroups(): Observable<Either<BasicError, GetGroupsResponseDto>>
}
