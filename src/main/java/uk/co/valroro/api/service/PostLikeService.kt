/*
 * Fetches the likes for several items of one likeable type with a single DiscipleApi call.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.GetLikesRequest
import uk.co.valroro.api.response.GetLikesResponse

class PostLikeService @Inject constructor() : UncachedService<GetLikesResponse, GetLikesRequest>() {

    @Inject lateinit var discipleApi: DiscipleApi

    override fun doWork(param: GetLikesRequest): GetLikesResponse {
        // The id list becomes a LongArray spread into separate arguments, so ids [4, 9] go as two
        // values.
        return discipleApi.getLike(param.likeableType, *param.likeableIds.toLongArray())
    }
}
