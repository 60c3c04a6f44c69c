/*
 * Converts a successful share-link response into a ShareLink by passing it through flatMap to
 * ShareLinkValueMapper. A failure keeps its BasicError, and no conversion runs.
 */
package app.posts.interactions

import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import app.poll.model.ShareLink
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

internal object ShareLinkMapper : Function<Either<BasicError, PostShareLinkResponseDto>, Either<BasicError, ShareLink>> {  //Mapper
    override fun apply(it: Either<BasicError, PostShareLinkResponseDto>): Either<BasicError, ShareLink> = it.flatMap(ShareLinkValueMapper)
}
