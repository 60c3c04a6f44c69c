package app.account

import app.network.Either
import app.network.error.BasicError
import g.g.d.n_2
import k.b.g_2
import o.g0
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

interface AccountApi {
    fun getCustomUserFields(): g_2<Either<BasicError, CustomUserFieldsDto>>

    fun getAccount(): g_2<Either<BasicError, AccountResponseDto>>

    fun getFriendAccount(userId: String): g_2<Either<BasicError, FriendResponseDto>>

    /**
     * Takes the body as an n_2, and the success value is a bare g0 rather than a mapped DTO.
     */
    fun updateCustomUserValues(body: n_2): g_2<Either<BasicError, g0>>

}
