/*
 * Lifts each PostResponseDto from getPost into Either.Success, passing the object through as is
 * with no validation.
 */
package app.posts.retrofit

import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto

object GetPostSuccessMapper : Function<PostResponseDto, Either<BasicError, PostResponseDto>> {
    override fun apply(it: PostResponseDto): Either<BasicError, PostResponseDto> = Either.Success(it)
}
