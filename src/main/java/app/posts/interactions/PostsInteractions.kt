package app.posts.interactions

import app.network.error.BasicError
import io.reactivex.subjects.PublishSubject

/**
 * What the handlers of post results work with: the posts service, and the subject on which the
 * service publishes failures.
 */
class PostsInteractions(private val postsService: PostsService) {

    fun service(): PostsService = postsService

    fun resultSubject(): PublishSubject<BasicError> = postsService.observeStatus()
}
