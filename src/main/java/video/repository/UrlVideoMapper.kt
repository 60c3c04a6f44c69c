/*
 * RxJava mapping step that pairs the URL string inside an Either with the id given at
 * construction, producing UrlVideo(id, url) through mapValue.
 */
package video.repository

import app.kernel.Either
import app.network.error.BasicError
import app.kernel.mapValue
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo

class UrlVideoMapper(private val id: Long) : Function<Either<BasicError, String>, Either<BasicError, UrlVideo>> {
    override fun apply(it: Either<BasicError, String>): Either<BasicError, UrlVideo> =
            it.mapValue { UrlVideo(id, it) }
}
