/*
 * Loads one post by id. When offline, it returns a cached copy from PostDatabase if there is one;
 * otherwise it fetches from DiscipleApi. A fetched post gets its voted poll questions marked and
 * its liked flag set. It is then saved, so later offline calls can serve it. A null post from the
 * API is returned without saving.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.DisciplePollApi
import uk.co.valroro.api.LikeableType
import uk.co.valroro.api.response.Vote
import uk.co.valroro.model.Post
import uk.co.valroro.model.Question

class PostService @Inject constructor() : UncachedService<Post, Long>() {

    @Inject lateinit var discipleApi: DiscipleApi
    @Inject lateinit var disciplePollApi: DisciplePollApi
    @Inject lateinit var postDatabase: PostDatabase

    override fun doWork(param: Long?): Post? {
        // offline: serve the cached post if there is one
        if (!network.isConnected) {
            val post = postDatabase.get(param)
            if (post != null) {
                return post
            }
        }

        // Offline with no cached copy still falls through to the API, and a null param throws
        // here.
        val response = discipleApi.getPost(param!!)
        var post = response.post
        if (post != null) {
            // get poll votes
            val questionTable = HashMap<Long, Question>()
            if (post.hasPoll()) {
                val questions = post.poll.questions
                questions.forEach {
                    questionTable.put(it.id, it)
                }
            }

            // Vote lookup is skipped when the post has no poll questions.
            if (questionTable.size > 0) {
                val votesResponse = disciplePollApi.getPollVotes(questionTable.keys.toLongArray())
                votesResponse.votes.forEach {
                    // Votes whose questionId matches no question are ignored by the safe call.
                    val question = questionTable[(it as Vote).questionId]
                    question?.vote()
                }
            }

            // get like
            val likeResponse = discipleApi.getLike(LikeableType.Post.toString(), post.id)

            likeResponse.likes.forEach {
                // only a like for this post marks it as liked
                if (it.likeableId == post.id) {
                    // liked is only ever set to true here, never cleared.
                    post.liked = true
                }
            }

            // Saving comes after votes and like are applied, so the cache holds the enriched post.
            postDatabase.put(post)
        }
        return post
    }
}
