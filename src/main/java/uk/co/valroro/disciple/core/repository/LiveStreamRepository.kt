package uk.co.valroro.disciple.core.repository

import app.kernel.Either
import app.network.error.BasicError
import app.repository.LiveStreamSource
import io.reactivex.Observable
import uk.co.valroro.api.response.CreateLivestreamResponse

/**
 * The live stream: its state and viewers, and for the artist the creation of a new stream.
 */
interface LiveStreamRepository : LiveStreamSource {

    fun requestLiveStream(): Observable<Either<BasicError, CreateLivestreamResponse>>
}
