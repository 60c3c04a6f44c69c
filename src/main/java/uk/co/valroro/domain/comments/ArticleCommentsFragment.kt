/*
 * Shows an article's comments in a recycler list, with a child fragment that hosts the bar for
 * writing new comments. onViewCreated reads the article id, routes comment-like events from a
 * PostClickListener into in-place adapter updates, builds the adapter and adds the commenting bar.
 * It then subscribes to the repository's comment stream on the main thread and finally calls
 * refresh. refresh and loadNextPage return nothing; their results reach the list only through that
 * stream subscription. Activity and permission results are forwarded to the attach-media presenter
 * owned by the child fragment, and all subscriptions are cleared in onDestroyView.
 */
package uk.co.valroro.domain.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.di.BaseActionBarActivity
import uk.co.valroro.api.AssetType
import uk.co.valroro.application.DiscipleApplication
import app.trackers.AnalyticsTracker as PostTracker
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import app.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.domain.posts.CommentMenu
import app.feed.postholder.PostClickListener
import uk.co.valroro.extensions.setVisibility
import app.ui.fragment.AddCommentFragment
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.logging.Logger
import app.navigation.MainNavigator
import app.navigation.PermissionRequester
import uk.co.valroro.network.Network
import uk.co.valroro.presenter.AttachMediaPresenter
import uk.co.valroro.presenter.ProgressIndicator
import uk.co.valroro.rollingstones.R
import app.theme.style.currentTheme
import app.ui.common.ActionBarSettings

class ArticleCommentsFragment : BaseRecyclerFragment2(), ProgressIndicator {
    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.defaults()

    override fun getBottomNavBarVisibility(): Int = View.GONE

    override fun getLayoutId(): Int = R.layout.activity_article_comments

    override fun setVisibility(visible: Boolean) {
        // Hops to a background task and straight back to the UI thread, so the loader view is only
        // touched on the main thread whichever thread calls this.
        doAsync {
            uiThread {
                val loadingProgressLayout = activity?.findViewById<ViewGroup>(R.id.loader)
                loadingProgressLayout?.setVisibility(visible)
            }
        }
    }

    override fun refresh() {
        // Only starts a fetch; the list changes when commentsStream emits to the subscriber set up
        // in onViewCreated.
        commentRepository.fetchComments(articleId.toString(), hashtagColor)
    }

    override fun onActivityResult(originalRequestCode: Int, resultCode: Int, data: Intent?) {
        // These codes are checked before the RESULT_OK test; RESULT_OK is -1, so for -5 the list
        // is refreshed and the method then returns at the check below without routing.
        when (resultCode) {
            -5 -> refresh()
            -6 ->
                Toast.makeText(
                    activity, getString(R.string.comment_uploading_shortly),
                    Toast.LENGTH_LONG
                ).show()

            else -> {}
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        Logger.log(originalRequestCode)

        // Only the lower 16 bits hold the request code
        val requestCode = originalRequestCode and 0xffff

        Logger.log(requestCode)
        Logger.log(data)

        // The masked code is what the router sees, e.g. 0x00010005 becomes 5. attachMediaPresenter
        // may be null here if the child fragment has no presenter yet.
        activityResultRouter.handleActivityResultWithListener(
            requestCode,
            resultCode,
            data,
            activity!!,
            attachMediaPresenter
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The presenter's dialog is passed so the requester can act on it once permissions are
        // answered.
        PermissionRequester().handlePermissionsResult(
            attachMediaPresenter?.getDialog(),
            activity!!,
            requestCode,
            permissions,
            grantResults
        )
    }

    companion object {
        /**
         * Returns only the arguments Bundle, not a fragment; the "id" key must match the one read
         * in onViewCreated.
         */
        fun newInstance(id: Long): Bundle {
            val bundle = Bundle()
            bundle.putLong("id", id)
            return bundle
        }
    }

    /**
     * Stays 0 until onViewCreated reads it from the arguments, so refresh and the child fragment
     * depend on that call order.
     */
    private var articleId = 0L
    @Inject
    lateinit var commentRepository: CommentsRepository
    @Inject
    lateinit var network: Network
    @Inject
    lateinit var postTracker: PostTracker
    private var addCommentFragment: AddCommentFragment? = null
    /**
     * Read through the child fragment on every access; null until setupAddCommentFragment has run.
     */
    private val attachMediaPresenter: AttachMediaPresenter?
        get() = addCommentFragment?.attachMediaPresenter
    private lateinit var adapter: ArticleCommentsAdapter
    private lateinit var postClickListener: PostClickListener
    /**
     * RxJava 2 disposables and RxJava 1 subscriptions are kept in separate containers. clear()
     * leaves both usable when the view is created again.
     */
    private val disposables = CompositeDisposable()
    private val subscriptions = CompositeSubscription()

    init {
        // Injection runs at construction, so the injected fields are set before any lifecycle
        // callback uses them.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onDestroyView() {
        disposables.clear()
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        articleId = arguments!!.getLong("id")

        if (activity is BaseActionBarActivity) {
            postClickListener = PostClickListener(activity as BaseActionBarActivity)
        }

        // A like event updates the matching item's count and liked flag, then rebinds it. The item
        // must already be in the adapter, or the !! throws.
        subscriptions.add(postClickListener.onCommentLikeCreated.subscribe { comment ->
            (adapter.getItemById(comment.id)!! as Comment).apply {
                likeCount = comment.likeCount
                isLiked = comment.isLiked
                adapter.updateItem(this)
            }
        })

        subscriptions.add(postClickListener.onCommentLikeDeleted.subscribe { comment ->
            (adapter.getItemById(comment.id)!! as Comment).apply {
                likeCount = comment.likeCount
                isLiked = comment.isLiked
                adapter.updateItem(this)
            }
        })

        // Row clicks, menu anchors, mentions, hashtags and the load-more header are all routed
        // from the adapter back through these references.
        adapter = ArticleCommentsAdapter(
            ::commentSelected, ::popupSelected,
            postClickListener::onMentionClicked, postClickListener::onHashtagClicked,
            ::onHeaderClickedNextPage
        )
        recyclerView?.adapter = adapter

        setupAddCommentFragment()

        // Each emission replaces the whole list, shows the load-more header only while
        // hasMorePages is true, and ends the refresh indicator.
        disposables.add(commentRepository.commentsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { comments ->
                adapter.toggleLoadMore(commentRepository.hasMorePages)
                adapter.setItems(comments)
                isRefreshing = false
            })

        // Called after subscribing, so the first fetched page reaches the adapter.
        refresh()
    }

    val hashtagColor: Int by lazy {
        // Lazy, so the context is read only on first use. The theme's "post_text" colour is used,
        // or the resource colour if there is no context or theme value.
        context?.let { it.currentTheme() }?.getColor("post_text") ?: resources.getColor(R.color.post_text)
    }

    private fun setupAddCommentFragment() {
        addCommentFragment = AddCommentFragment.newInstance(
            articleId,
            false,
            false,
            AssetType.files,
            R.id.rootView,
            true
        )
        // Adds the child under its class's simple name, inside the container view of the
        // commenting bar.
        childFragmentManager.beginTransaction().also {
            it.add(
                R.id.commenting_bar_container, addCommentFragment!!,
                AddCommentFragment::class.java.simpleName
            )
        }
            .commit()

        subscriptions.add(addCommentFragment!!.newCommentPosted.subscribe {
            onNewCommentPosted(it)
        })
    }

    override fun setIndicatorProgress(progress: Int) {
        activity?.findViewById<CircleProgressBar>(R.id.progress_bar)?.setProgress(progress)
    }

    private fun onNewCommentPosted(createCommentResponse: CreateCommentResponse) {
        // Comparing with false makes a null isSuccess behave like true, so null or true shows the
        // toast and only an explicit false refreshes.
        if (createCommentResponse.isSuccess == false) {
            refresh()
        } else {
            Toast.makeText(activity, getString(R.string.comment_uploading_shortly), Toast.LENGTH_LONG)
                    .show()
        }
    }

    private fun popupSelected(comment: Comment, anchor: View) {
        CommentMenu().also {
            // The menu emits the deleted comment's id; the matching adapter item is removed, and
            // the !! throws if no item has that id.
            it.onDeleted().subscribe {
                val commentToDelete = adapter.getItemById(it) as Comment?
                adapter.removeItem(commentToDelete!!)
            }
            it.onReported().subscribe {
                Toast.makeText(
                    activity, getString(R.string.report_comment_confirmation),
                    Toast.LENGTH_LONG
                ).show()
            }
            it.show(comment, anchor)
        }
    }

    private fun commentSelected(comment: Comment, itemId: Int) {
        // Item ids 4, 5 and 6 open the author's profile, the image or the like action; any other
        // id is ignored.
        when (itemId) {
            4 ->
                MainNavigator(activity!!).openProfileOrFriend(
                        comment.user.id.toLong(),
                        userHelper.currentUser()?.id
                )

            5 -> postClickListener.onImageClicked(comment)
            6 -> postClickListener.onLikeButtonClicked(comment)
        }
    }

    private fun onHeaderClickedNextPage() {
        // The next page arrives through commentsStream, which also updates the load-more header
        // from hasMorePages.
        commentRepository.loadNextPage(hashtagColor)
    }
}
