package app.groups

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto

interface GroupsApi {
    /**
     * Takes no arguments. Errors arrive as BasicError on the left of Either.
     */
    fun getGroups(): g_2<Either<BasicError, GetGroupsResponseDto>>
}
