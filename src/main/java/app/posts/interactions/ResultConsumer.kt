/*
 * Handles one posts-page result. A failure's error goes to the interactions' result subject. A
 * success hands its posts and next page to the service for further fetching.
 */
package app.posts.interactions

import app.kernel.Either
import app.network.error.BasicError
import app.poll.model.PostsResponse
import io.reactivex.functions.Consumer

internal class ResultConsumer(private val interactions: PostsInteractions, private val refresh: Boolean) : Consumer<Either<BasicError, PostsResponse>> {
    override fun accept(result: Either<BasicError, PostsResponse>) {
        result.fold({ interactions.resultSubject().onNext(it) }) {
            // The refresh flag is fixed at construction, so each consumer instance always takes
            // the same branch.
            if (refresh) {
                interactions.service().fetchPostDetails(it.posts, it.nextPage)
            } else {
                interactions.service().fetchPostsPage(it.posts, it.nextPage)
            }
        }
    }
}
