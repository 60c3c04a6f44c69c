/*
 * Takes the postShareLink field of a response, converts it with PostsConverter and wraps it as a
 * success, so this step never yields a failure.
 */
package app.posts.interactions

import app.kernel.Either
import app.poll.model.ShareLink
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

internal object ShareLinkValueMapper : (PostShareLinkResponseDto) -> Either.Success<ShareLink> {
    override fun invoke(it: PostShareLinkResponseDto): Either.Success<ShareLink> = Either.Success(PostsConverter.toShareLink(it.postShareLink))
}
