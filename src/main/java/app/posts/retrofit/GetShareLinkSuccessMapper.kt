/*
 * Wraps each PostShareLinkResponseDto from getShareLink in Either.Success unchanged, so success
 * and failure share one Either type.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

object GetShareLinkSuccessMapper : Function<PostShareLinkResponseDto, Either<BasicError, PostShareLinkResponseDto>> {
    override fun apply(it: PostShareLinkResponseDto): Either<BasicError, PostShareLinkResponseDto> = Either.Success(it)
}
