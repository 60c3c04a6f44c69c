/*
 * Shows one post above its comment list, with a commenting bar attached below, and keeps a local
 * copy of the post in step with user actions. onViewCreated reads the arguments built by
 * createArguments and creates the adapter. It subscribes to the PostClickListener event streams,
 * which change fetchedPost and re-render the header. It also subscribes to the repository's
 * comment stream, which fills the list, then loads comments and the post, either from postStore or
 * through refresh. About 500 ms later an AddCommentFragment is added as a child, and its posted
 * comments come back through onNewCommentPosted. fetchedPost is written back to postStore on back
 * press.
 */
package uk.co.valroro.domain.comments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.di.BaseActionBarActivity
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.service.PostDatabase
import uk.co.valroro.application.DiscipleApplication
import app.trackers.AnalyticsTracker as PostTracker
import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import app.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import app.poll.model.Post2 as Post
import uk.co.valroro.domain.posts.DContextMenu
import app.feed.postholder.PostClickListener
import uk.co.app.extensions.ViewInflater
import app.ui.fragment.AddCommentFragment
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.navigation.MainNavigator
import app.navigation.PermissionRequester
import uk.co.valroro.presenter.AttachMediaPresenter
import uk.co.valroro.presenter.ProgressIndicator
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.ThemeManager
import app.ui.SnackbarHelper
import app.ui.common.ActionBarSettings
import app.ui.common.RequestCode
import uk.co.valroro.logging.Logger
import app.comment.holder.CommentsAdapter

/**
 * Most Disposables returned by subscribe are not kept.
 */
@SuppressLint("CheckResult")
class CommentsFragment : BaseRecyclerFragment2(), ProgressIndicator {

    /**
     * Assigned by the inject call in init, so it is set before any lifecycle callback reads it.
     */
    lateinit var postTracker: PostTracker

    lateinit var postsRepository: PostsRepository

    lateinit var commentRepository: CommentsRepository

    lateinit var postDatabase: PostDatabase

    /**
     * Assigned only when the host activity is a BaseActionBarActivity; onViewCreated reads it
     * right after, so any other host fails there.
     */
    private lateinit var postClickListener: PostClickListener
    private lateinit var adapter: CommentsAdapter
    /**
     * One-shot flag: set when a posted comment triggers a full refresh, and cleared by the comment
     * observer after it scrolls to the last item.
     */
    private var newCommentAdded = false
    private var addCommentFragment: AddCommentFragment? = null
    private var postId: Long = 0
    /**
     * Read from the same "scrollToCommentsSection" argument as scrollToCommentsSection, so the two
     * always hold the same value.
     */
    private var creatingNew = false
    private var scrollToCommentsSection = false
    private var isCommenting: Boolean = false
    /**
     * The only subscription this class keeps; it is disposed in onDestroyView.
     */
    private var commentsDisposable: Disposable? = null
    /**
     * Computed once on first use: the theme's "post_text" colour when a context exists and the
     * theme supplies it, else the resource colour. Every repository call made here receives this
     * value.
     */
    val hashtagColor: Int by lazy {
        context?.let { ThemeManager.from(it) }?.getColor("post_text") ?: resources.getColor(R.color.post_text)
    }
    /**
     * Null until initPost or a post updated/refreshed event sets it; the share and like handlers
     * throw if their event arrives before that.
     */
    private var fetchedPost: Post? = null

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onBackPressed(): Boolean {
        // Writes the local copy back so screens reading postStore see the changed counts and
        // reactions; null is passed if the post never loaded.
        postStore.putPost(fetchedPost)
        return super.onBackPressed()
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.standard()
    }

    override fun refresh() {
        Logger.logRefresh()
        // A postId of 0 is the default when the "ID" argument is missing, and nothing is fetched
        // in that case.
        if (postId != 0L) {
            setRefreshing(true)
            postsRepository.fetchPost(postId.toString(), hashtagColor)
                    .observeOn(mainThread())
                    .subscribe {
                        // The first lambda handles the failure side: it shows a snackbar and stops
                        // the spinner. On success the post is shown and comments are reloaded; the
                        // spinner is then stopped by the comment observer when the list arrives.
                        it.fold({
                            SnackbarHelper(activity).showErrorSnackbar(getString(R.string.no_internet_connection))
                            setRefreshing(false)
                        }) {
                            initPost(it)
                            commentRepository.loadComments(postId.toString(), hashtagColor)
                        }
                    }
        }
    }

    companion object {
        fun createArguments(postId: Long, scrollToCommentsSection: Boolean): Bundle {
            // These keys must match the ones read in onViewCreated.
            val bundle = Bundle()
            bundle.putLong("ID", postId)
            bundle.putBoolean("scrollToCommentsSection", scrollToCommentsSection)
            return bundle
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // These two custom result codes are handled before the RESULT_OK check; since neither
        // equals RESULT_OK, the method returns right after them.
        when (resultCode) {
            -6 -> showCommentUploadingToast()
            -5 -> refresh()
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // After a successful purchase, the commenting bar redraws its views.
        if (data != null && data.extras?.getBoolean(PurchaseActivity.EXTRA_PURCHASE_SUCCESS) == true) {
            addCommentFragment?.refreshViews()
        }

        if (requestCode == RequestCode.POST_UPDATED.ordinal) {
            // -1 stands for a missing extra. A valid id reloads the post from postStore, and that
            // throws if the store has no entry for it.
            val postId = data?.getLongExtra(RequestCode.POST_UPDATED.name, -1) ?: -1
            if (postId > -1) {
                val post = postStore.getPost(java.lang.Long.toString(postId)) ?: throw NullPointerException()
                initPost(post)
            }
        }

        // All remaining results go to the shared helper; the presenter is null until the
        // commenting bar exists.
        activityResultHelper.handleActivityResult(requestCode, resultCode, data, activity ?: throw NullPointerException(), attachMediaPresenter)
    }

    override fun onPause() {
        adapter.clearSubscriptions()
        super.onPause()
    }

    override fun onDestroyView() {
        // Nulling the reference after disposing means a re-created view subscribes afresh and the
        // old observer no longer touches the destroyed list.
        commentsDisposable?.dispose()
        commentsDisposable = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Goes to the bar's media picker, which is null while the bar has not been added.
        PermissionRequester().handlePermissionsResult(attachMediaPresenter?.mediaPicker, activity ?: throw NullPointerException(), requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first.
        DiscipleApplication.getInstance().analytics.postDetailView(postId.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required; without them this throws at once.
        val args = arguments ?: throw NullPointerException()
        postId = args.getLong("ID", 0)
        creatingNew = args.getBoolean("scrollToCommentsSection")
        scrollToCommentsSection = args.getBoolean("scrollToCommentsSection")
        postTracker.trackPost(postId)
        isCommenting = args.getBoolean("IS_COMMENTING")
        if (activity is BaseActionBarActivity) {
            postClickListener = PostClickListener(activity as BaseActionBarActivity)
        }
        // Threaded comments are on only when the configuration value is exactly true; null counts
        // as off.
        adapter = CommentsAdapter(this::commentSelected, this::popupSelected, this::postSelected, postClickListener::onMentionClicked, postClickListener::onHashtagClicked, postClickListener::onVoteClicked, this::loadNextPageClicked, configurationService.latestConfiguration.isThreadedComments == true)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter

        postClickListener.postSharedEvents().subscribe {
            val post = fetchedPost ?: throw NullPointerException()
            // The share count is bumped locally by one, for example 4 becomes 5, then the header
            // is re-rendered without a fetch.
            post.shareCount = post.shareCount + 1
            adapter.setPost(fetchedPost ?: throw NullPointerException())
        }
        postClickListener.postLikedEvents().subscribe { post ->
            (fetchedPost ?: throw NullPointerException()).reactions = post.reactions
            (fetchedPost ?: throw NullPointerException()).isLiked = true
            adapter.setPost(fetchedPost ?: throw NullPointerException())
        }
        postClickListener.postUnlikedEvents().subscribe { post ->
            (fetchedPost ?: throw NullPointerException()).reactions = post.reactions
            (fetchedPost ?: throw NullPointerException()).isLiked = false
            adapter.setPost(fetchedPost ?: throw NullPointerException())
        }
        postClickListener.postUpdatedEvents().subscribe { post ->
            fetchedPost = post
            adapter.setPost(fetchedPost ?: throw NullPointerException())
        }
        postClickListener.postRefreshedEvents().subscribe { post ->
            fetchedPost = post
            adapter.setPost(fetchedPost ?: throw NullPointerException())
        }
        postClickListener.commentLikedEvents().subscribe { comment ->
            val existing = adapter.getItemById(comment.id) as Comment
            existing.reactions = comment.reactions
            existing.isLiked = comment.isLiked
            adapter.updateComment(existing)
        }
        postClickListener.commentUnlikedEvents().subscribe { comment ->
            val existing = adapter.getItemById(comment.id) as Comment
            existing.reactions = comment.reactions
            existing.isLiked = comment.isLiked
            adapter.updateComment(existing)
        }

        // the comment bar is added once the view has settled
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // About 500 ms after view creation the timer's thread ends and the bar is set up on
                // the main thread; setupAddCommentFragment checks that the fragment is still attached.
                timer.cancel()
                view.post { setupAddCommentFragment() }
            }
        }, 500)

        // Each emission sets the next-page state before the list, so the load-more row matches the
        // new items. If a new comment was just added, it scrolls to the last index once, for
        // example position 11 of 12 items.
        commentsDisposable = commentRepository.observeComments()
                .observeOn(mainThread())
                .subscribe {
                    adapter.setNextPageState(commentRepository.nextPageState)
                    adapter.setComments(it)
                    setRefreshing(false)
                    if (newCommentAdded && adapter.itemCount > 0) {
                        recyclerView?.scrollToPosition(adapter.itemCount - 1)
                        newCommentAdded = false
                    }
                }
        // Loading starts only after the observer above is attached.
        commentRepository.loadComments(postId.toString(), hashtagColor)

        // A cached post is shown at once. Otherwise refresh fetches it, and refresh also requests
        // the comments a second time.
        val post = postStore.getPost(postId.toString())
        if (post != null) {
            initPost(post)
        } else {
            refresh()
        }
    }

    /**
     * Null until setupAddCommentFragment has added the bar.
     */
    private val attachMediaPresenter: AttachMediaPresenter?
        get() = addCommentFragment?.attachMediaPresenter

    private fun loadNextPageClicked() {
        // The repository tracks which page comes next; only the colour is passed here.
        commentRepository.loadNextPage(hashtagColor)
    }

    private fun setupAddCommentFragment() {
        // Runs from a delayed post, so it gives up if the screen is finishing, the fragment is
        // being removed, or it is no longer attached.
        if (activity?.isFinishing == true || isRemoving || !isAdded) {
            return
        }

        // A bar already in the container is reused, and the method stops there.
        addCommentFragment = childFragmentManager.findFragmentById(getCommentingBarContainerId()) as AddCommentFragment?
        if (addCommentFragment != null) {
            return
        }

        // The lock flag comes from fetchedPost if it has loaded, else false; initPost later
        // corrects it through setCommentsLocked.
        addCommentFragment = AddCommentFragment.newInstance(postId, scrollToCommentsSection, fetchedPost?.commentsLocked ?: false, AssetType.posts, getRootViewId(), creatingNew)
        childFragmentManager.beginTransaction()
                .replace(getCommentingBarContainerId(), addCommentFragment ?: throw NullPointerException(), AddCommentFragment::class.java.simpleName)
                .commit()
        // Posted comments flow back through this subscription into onNewCommentPosted.
        addCommentFragment?.newCommentPosted?.subscribe(this::onNewCommentPosted)
    }

    private fun showCommentUploadingToast() {
        Toast.makeText(activity, getString(R.string.comment_uploading_shortly), Toast.LENGTH_LONG).show()
    }

    override fun setVisibility(visible: Boolean) {
        // Effectively posts the change to the main thread; it does nothing if the activity is gone
        // or has no loader view.
        doAsync {
            uiThread {
                activity?.let {
                    val activity = it
                    val view = activity.findViewById<ViewGroup>(R.id.loader)
                    if (view != null) {
                        ViewInflater.setVisible(view, visible)
                    }
                }
            }
        }
    }


    override fun setIndicatorProgress(progress: Int) {
        // Progress is ignored when the activity or its progress bar is missing.
        activity?.let {
            val activity = it
            val progressBar = activity.findViewById(R.id.progress_bar) as CircleProgressBar?
            progressBar?.progress = progress
        }
    }

    private fun onNewCommentPosted(createCommentResponse: CreateCommentResponse) {
        // There are three outcomes: an upload still in progress shows a toast; replies from the
        // response are placed under their parent; otherwise the list is refreshed and then
        // scrolled to the end.
        if (createCommentResponse.isUploading == true) {
            showCommentUploadingToast()
        } else {

            // replies returned with the response are shown in place
            if (createCommentResponse.replies != null) {
                val commentReplyEntity = createCommentResponse.replies ?: throw NullPointerException()
                adapter.setCommentReplies(commentReplyEntity, createCommentResponse.parentId.toString(), true)
            } else {
                newCommentAdded = true
                refresh()
            }
        }
    }

    private fun popupSelected(comment: Comment, anchor: View) {
        // A menu is built per tap, and its event subscriptions are not kept.
        DContextMenu().apply {
            commentDeleted().subscribe { id ->
                fetchedPost?.apply {
                    // A delete lowers the count by one, for example 10 becomes 9, and clears
                    // latestComment if that was the deleted comment. It re-renders the header,
                    // then removes the item from the list.
                    commentsCount = commentsCount - 1
                    if (latestComment?.id == id) {
                        latestComment = null
                    }
                    adapter.setPost(this)
                }
                val toRemove = adapter.getItemById(id) as Comment
                adapter.removeComment(toRemove)
            }
            commentReported().subscribe {
                Toast.makeText(activity, getString(R.string.report_comment_confirmation), Toast.LENGTH_LONG).show()
            }
        }.show(comment, anchor)
    }

    private fun commentSelected(comment: Comment, itemId: Int) {
        // The codes come from the adapter.
        when (itemId) {
            2 -> {
                // replyToComment always runs first. It then runs replyToThread when the parent is
                // found in the list, or replyToComment again when it is not.
                addCommentFragment?.replyToComment(comment)
                val parent = adapter.getItemById(comment.parentId ?: "") as Comment?
                if (parent != null) {
                    addCommentFragment?.replyToThread(parent, comment)
                } else {
                    addCommentFragment?.replyToComment(comment)
                }
            }

            3 -> {
                // If the replies have a next page, they continue from its URL; otherwise the first
                // page is loaded. Failures are dropped by the empty first lambda.
                if (comment.replies?.hasNextPage == true) {
                    commentRepository.loadMoreReplies(comment.replies?.nextPageUrl ?: throw NullPointerException(), comment.id, hashtagColor)
                            .observeOn(mainThread())
                            .subscribe {
                                it.fold({}, {
                                    adapter.setCommentReplies(it, comment.id, false)
                                })
                            }
                } else {
                    commentRepository.loadReplies(comment.id, hashtagColor)
                            .observeOn(mainThread())
                            .subscribe {
                                it.fold({}, { adapter.setCommentReplies(it, comment.id, false) })
                            }
                }
            }

            4 -> {
                val navigator = MainNavigator(activity ?: throw NullPointerException())
                // Opens the author's profile and passes the current user's id, which may be null.
                navigator.openProfileOrFriend(comment.author.id.toLong(), userHelper.currentUser?.id)
            }

            5 -> {
                postClickListener.onImageClicked(comment)
            }

            6 -> {
                postClickListener.onLikeButtonClicked(comment)
            }

            7 -> {
                // Assumes the first attachment is a link; the method returns without action if it
                // has no URL.
                val linkAttachment = comment.attachments[0] as LinkAttachment
                postClickListener.showPostLinkContent(linkAttachment.url ?: return, true, true, false, comment.id.toLong())
            }
        }
    }

    private fun postSelected(post: Post, itemId: Int, view: View) {
        // Header actions map to PostClickListener handlers, except 11, which focuses the comment
        // input.
        when (itemId) {
            2 -> {
                postClickListener.onNumLikesClicked(post)
            }
            3 -> {
                postClickListener.onGroupNameClicked(post)
            }
            4 -> {
                postClickListener.onAvatarClicked(post)
            }
            5 -> {
                postClickListener.onHightLightedAvatarClicked(post)
            }
            6 -> {
                postClickListener.onHighLightedItemClicked(post)
            }
            7 -> {
                postClickListener.onExternalLinkClicked(post)
            }
            8 -> {
                postClickListener.onActionButtonClicked(post)
            }
            9 -> {
                postClickListener.onShareButtonClicked(post)
            }

            10 -> {
                postClickListener.onLikeButtonClicked(post)
            }

            11 -> {
                addCommentFragment?.focusCommentInput()
            }

            12 -> {
                postClickListener.onImageClicked(post)
            }
        }
    }

    private fun initPost(post: Post) {
        // Stores the post first. The bar's lock state and views update only if the bar already
        // exists. Account info is given to the adapter before the post is set.
        fetchedPost = post
        addCommentFragment?.setCommentsLocked(post.commentsLocked)
        addCommentFragment?.refreshViews()
        adapter.setAccountInfo(accountHelper.accountInfo)
        adapter.setPost(fetchedPost ?: throw NullPointerException())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comments
    }

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    /**
     * Container for the child commenting bar; the root view id is passed to that bar when it is
     * created.
     */
    protected fun getCommentingBarContainerId(): Int {
        return R.id.commenting_bar_container
    }

    protected fun getRootViewId(): Int {
        return R.id.root_view
    }
}
