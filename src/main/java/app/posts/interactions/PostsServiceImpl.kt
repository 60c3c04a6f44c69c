package app.posts.interactions

import app.kernel.Either
import app.kernel.flatMap
import app.network.error.BasicError
import app.network.model.ReportEntity
import app.poll.model.Post2
import app.poll.model.PostsResponse
import app.poll.model.ShareLink
import app.posts.PostsApi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.IdentityHashMap
import posts.converters.PostsConverter
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto

/**
 * The posts repository on top of PostsApi. Each wall (in each order) and each user's posts is a
 * list of its own, kept by its key, so a screen shows and pages through its own posts whatever
 * another screen loads. Every change to a list is published on the list's observable and on
 * observePosts(); failures of the list loads go to observeStatus().
 * Note: in app.posts.retrofit.PostsServiceImpl, PostsApi.hidePost creates a like and
 * PostsApi.likePost deletes it, so those are the calls used below.
 */
class PostsServiceImpl(private val postsApi: PostsApi) : PostsService {

    private val posts = PublishSubject.create<EndlessList<Post2>>()
    private val status = PublishSubject.create<BasicError>()
    private val lists = mutableMapOf<String, PostList>()
    /** The list loaded last, which a page handed to fetchPostDetails or fetchPostsPage joins. */
    private var current: PostList? = null
    private var sortOrder = SORT_RECENT
    private var pageSize: Int? = null

    override fun observePosts(): PublishSubject<EndlessList<Post2>> = posts

    override fun observeStatus(): PublishSubject<BasicError> = status

    override fun setPageSize(size: Int) {
        pageSize = size
    }

    override fun setSortOrder(order: Int) {
        sortOrder = order
    }

    // ---- lists ----

    /** An empty wall id is the One Feed of all groups, and "#tag" the posts with the hashtag. */
    private fun wall(wallId: String, sortType: String): PostList {
        val sort = sortName(sortType)
        return list("wall/$wallId/$sort") {
            when {
                wallId.isEmpty() -> postsApi.getOneFeed()
                wallId.startsWith("#") -> postsApi.getPostsWithHashtag(wallId.substring(1))
                else -> postsApi.getWallPosts(wallId, sort, ASSET_TYPE)
            }
        }
    }

    private fun user(userId: String) = list("user/$userId") { postsApi.getRecentPostsByAuthor(userId, pageSize) }

    private fun list(key: String, firstPage: () -> Observable<PostsResponseDto>) =
            lists.getOrPut(key) { PostList(firstPage) }

    override fun wallPosts(wallId: String, sortType: String): Observable<EndlessList<Post2>> = wall(wallId, sortType).subject

    override fun userPosts(userId: String): Observable<EndlessList<Post2>> = user(userId).subject

    override fun loadWallPosts(wallId: String, sortType: String, hashtagColor: Int) = wall(wallId, sortType).loadFirst()

    override fun loadMoreWallPosts(wallId: String, sortType: String, hashtagColor: Int) = wall(wallId, sortType).loadMore()

    override fun loadUserPosts(userId: String, hashtagColor: Int) = user(userId).loadFirst()

    override fun loadMoreUserPosts(userId: String, hashtagColor: Int) = user(userId).loadMore()

    /** Loads again each list that a screen shows. */
    override fun reload(hashtagColor: Int) {
        lists.values.filter { it.subject.hasObservers() }.forEach { it.loadFirst() }
    }

    override fun fetchPostDetails(posts: List<Post2>, nextPage: String?) {
        current?.fetchPostDetails(posts, nextPage)
    }

    override fun fetchPostsPage(posts: List<Post2>, nextPage: String?) {
        current?.fetchPostsPage(posts, nextPage)
    }

    /**
     * One list of posts. Its pages come back through a ResultConsumer that is handed this list as
     * the service, so they join this list; all else it passes on to the repository.
     */
    private inner class PostList(private val firstPage: () -> Observable<PostsResponseDto>) :
            PostsService by this@PostsServiceImpl {
        val subject = PublishSubject.create<EndlessList<Post2>>()
        val items = mutableListOf<Post2>()
        private val interactions = PostsInteractions(this)
        private var nextUrl: String? = null
        private var loading: Disposable? = null

        fun loadFirst() {
            current = this
            nextUrl = null
            subject.onNext(EndlessList.ShimmerState(items.toList()))
            load(firstPage(), true)
        }

        /** Asks for the page after the last one (meta.next); nothing happens at the end of the list. */
        fun loadMore() {
            val url = nextUrl ?: return
            if (loading?.isDisposed == false) return
            current = this
            subject.onNext(EndlessList.EndlessListLoading(items.toList()))
            load(postsApi.nextPage(url), false)
        }

        private fun load(call: Observable<PostsResponseDto>, refresh: Boolean) {
            loading?.dispose()
            loading = call.subscribeOn(Schedulers.io())
                    .map<Either<BasicError, PostsResponse>> { Either.Success(toResponse(it)) }
                    .onErrorReturn { Either.Failure(BasicError(it)) }
                    .doOnNext { result -> result.fold({ subject.onNext(EndlessList.ErrorState(items.toList(), it)) }, {}) }
                    .subscribe(ResultConsumer(interactions, refresh), { status.onNext(BasicError(it)) })
        }

        override fun fetchPostDetails(posts: List<Post2>, nextPage: String?) {
            items.clear()
            fetchPostsPage(posts, nextPage)
        }

        override fun fetchPostsPage(posts: List<Post2>, nextPage: String?) {
            items.addAll(posts)
            nextUrl = nextPage
            publish()
        }

        fun publish() {
            val list = EndlessList.LoadedState(items.toList())
            subject.onNext(list)
            posts.onNext(list)
        }
    }

    private fun toResponse(dto: PostsResponseDto) =
            PostsResponse(dto.posts.map { PostsConverter.toPostEntity(it) }, dto.meta?.next)

    /** An empty sort type falls back to the order set with setSortOrder. */
    private fun sortName(sortType: String) =
            if (sortType.isNotBlank()) sortType else if (sortOrder == SORT_HOTTEST) "hottest" else "recent"

    /** Applies change to each loaded copy of the post with that id and publishes the lists that hold one. */
    private fun change(postId: String, change: (Post2) -> Unit) {
        val done = Collections.newSetFromMap(IdentityHashMap<Post2, Boolean>())
        lists.values.forEach { list ->
            val copies = list.items.filter { it.id == postId }
            copies.filter { done.add(it) }.forEach(change)
            if (copies.isNotEmpty()) list.publish()
        }
    }

    // ---- single posts ----

    override fun fetchPost(postId: String, hashtagColor: Int): Observable<Either<BasicError, Post2>> =
            getPost(postId)

    override fun fetchPost(id: Long, post: Post2): Observable<Either<BasicError, Post2>> =
            getPost(id.toString())

    override fun fetchPostDetails(postId: String, page: Int) = getPost(postId)

    override fun fetchPostsPage(postId: String, page: Int) = getPost(postId)

    override fun fetchComments(postId: String, page: Int) = getPost(postId)

    /** Fetches the post and puts the fresh copy in place of the loaded one. */
    private fun getPost(postId: String): Observable<Either<BasicError, Post2>> =
            postsApi.getPost(postId).map { result -> result.flatMap { toPost(it) } }
                    .doOnNext { result -> result.fold({}, { replace(it) }) }

    private fun toPost(dto: PostResponseDto): Either<BasicError, Post2> = Either.Success(PostsConverter.toPostEntity(dto.post))

    override fun setCurrentPost(post: Post2?) {
        if (post != null) replace(post)
    }

    private fun replace(post: Post2) {
        lists.values.forEach { list ->
            val index = list.items.indexOfFirst { it.id == post.id }
            if (index >= 0) {
                list.items[index] = post
                list.publish()
            }
        }
    }

    override fun checkPost(post: Post2): Observable<Either<BasicError, Boolean>> =
            postsApi.getPostNotificationBlock(post.id).map(BooleanResultMapper)

    override fun createLike(postId: String): Observable<Either<BasicError, String>> =
            postsApi.hidePost(postId).map { result -> result.flatMap { Either.Success(postId) } }
                    .doOnNext { result -> result.fold({}, { change(postId) { it.liked = true; it.likesCount++ } }) }

    override fun deleteLike(postId: String): Observable<Either<BasicError, String>> =
            postsApi.likePost(postId).map { result ->
                result.flatMap {
                    if (it.isSuccessful) Either.Success(postId) else Either.Failure(BasicError(it.code(), it.message()))
                }
            }.doOnNext { result -> result.fold({}, { change(postId) { it.liked = false; it.likesCount = maxOf(0, it.likesCount - 1) } }) }

    /** PostsApi has no call that publishes a post, so this can only answer with a failure. */
    override fun createPost(content: String): Observable<Either<BasicError, String>> =
            Observable.just(Either.Failure(BasicError(message = "Creating posts is not supported by PostsApi")))

    override fun deletePost(postId: String): Observable<Either<BasicError, String>> =
            postsApi.deletePost(postId).map { result -> result.flatMap { Either.Success(postId) } }
                    .doOnNext { result -> result.fold({}, { lists.values.forEach { if (it.items.removeAll { post -> post.id == postId }) it.publish() } }) }

    override fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, String>> =
            postsApi.deletePostNotificationBlock(postId).map { result -> result.flatMap { Either.Success(postId) } }

    override fun fetchVideo(postId: String): Observable<Either<BasicError, ShareLink>> =
            postsApi.getPostShareLink(postId).map(ShareLinkMapper)

    override fun reportPost(postId: String, reason: String): Observable<Either<BasicError, ReportEntity>> =
            postsApi.reportPost(ReportRequestDto(postId, reason)).map(ReportResultMapper)

    override fun vote(questionId: Long, post: Post2): Observable<Either<BasicError, Post2>> =
            postsApi.votePoll(questionId.toString()).map(PollVoteMapper(post))
                    .doOnNext { result -> result.fold({}, { replace(it) }) }

    // ---- comments counted on the loaded posts ----

    override fun addComment(postId: String, text: String, parentId: String, position: Int) =
            change(postId) { it.commentsCount++ }

    override fun removeComment(postId: String, position: Int) =
            change(postId) { it.commentsCount = maxOf(0, it.commentsCount - 1) }

    override fun updatePost(postId: String, count: Int?, position: Int) =
            change(postId) { post -> count?.let { post.commentsCount = it } }

    private companion object {
        const val SORT_RECENT = 0
        const val SORT_HOTTEST = 1
        const val ASSET_TYPE = "posts"
    }
}
