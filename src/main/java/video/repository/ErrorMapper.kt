package video.repository

import app.network.BasicErrors
import app.network.Either
import app.network.Either.Failure
import app.network.error.BasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo

/**
 * Used with onErrorReturn so an ad error ends as a Failure value instead of an error.
 */
object ErrorMapper: Function<Throwable, Either<BasicError, AdVideo>> {
    override fun apply(it: Throwable): Either<BasicError, AdVideo> =
        Failure(BasicErrors.convert(it))
}
