package uk.co.valroro.domain.wall

import uk.co.valroro.disciple.core.repository.posts.model.state.PostingPermission
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.client.main.domain.common.AccountFragmentBase
import app.di.BaseActionBarActivity
import app.feed.postholder.PostCache
import app.feed.postholder.PostClickListener
import app.navigation.MainNavigator
import app.navigation.UserHelper
import app.poll.model.Post2
import app.ui.common.RequestCode
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.rollingstones.R

/**
 * Base of the screens that show a wall of posts: a group's wall, the user's own profile and a
 * friend's profile. It puts the adapter of getPostsAdapter() on the list, keeps the state of the
 * posts shown, loads the next page when the list is scrolled to its end and opens a tapped post.
 */
abstract class BaseWallFragment : AccountFragmentBase() {

    lateinit var adapter: PostsListAdapter

    private val postsList = PostsList()

    /**
     * True from the request of a page until its posts arrive.
     */
    private var loading = false

    /**
     * Created on first use, which needs the host activity.
     */
    val postClickListener: PostClickListener by lazy { PostClickListener(requireActivity() as BaseActionBarActivity) }

    val postActionHandler: PostClickListener
        get() = postClickListener

    fun postActions(): PostClickListener = postClickListener

    val appSettings: JsonConfiguration
        get() = jsonConfiguration

    /**
     * The posts shared with the post screen, which writes a changed post back before it closes.
     */
    val postsCache: PostCache
        get() = postCache

    val filterHottest: View
        get() = requireView().findViewById(R.id.wall_filter_hottest)

    /**
     * Called once for each view created.
     */
    abstract fun getPostsAdapter(): PostsListAdapter

    open fun getFeedType(): FeedType = FeedType.profile

    /**
     * The key of the wall shown: by default the signed-in user's own id.
     */
    open fun getGroupKey(): String = userHelper.currentUser()?.id?.toString() ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        adapter = getPostsAdapter()
        // The adapter hands this on to each row as "subscribed": premium posts stay locked without.
        adapter.setFooterShown((requireActivity() as BaseActionBarActivity).subscriptionStatusManager.isSubscribed)
        recyclerView.adapter = adapter
        return view
    }

    override fun refresh() {
        setLoading(true)
    }

    /**
     * The end of the list asks for one page at a time.
     */
    override fun onReachedEnd() {
        if (!isLoading()) {
            setLoading(true)
            nextPage()
        }
    }

    fun postsList(): PostsList = postsList

    /**
     * Where the signed-in user comes from.
     */
    fun accountRepository(): UserHelper = userHelper

    fun isLoading(): Boolean = loading

    /**
     * Clearing the flag also stops the refresh indicator.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (!loading) {
            setRefreshing(false)
        }
    }

    fun showLoadingFooter(show: Boolean) {
        setLoading(show)
    }

    fun refreshActionBar() {
        updateActionBar()
    }

    /**
     * True for the artist's accounts, for the admins of the wall's group, and for its members where
     * the group lets everyone post.
     */
    fun isUserOrGroupModerator(): Boolean {
        val user = userHelper.currentUser() ?: return false
        val groupKey = getGroupKey()
        return user.isArtist() || user.getAccessibleGroups().any { it.key == groupKey && (it.isAdmin || it.postingPermission == PostingPermission.EVERYONE) }
    }

    /**
     * A tap on a part of a post, by the item id its holder gives (as in CommentsFragment): the
     * post itself opens with its comments, kept in the shared cache so the post screen shows it at
     * once; the other parts go to the post actions.
     */
    fun postSelected(post: Post2, itemId: Int, view: View) {
        if (postsList.interactionsDisabled) return
        when (itemId) {
            2 -> postActions().onNumLikesClicked(post)
            3 -> postActions().onGroupNameClicked(post)
            4 -> postActions().onAvatarClicked(post)
            5 -> postActions().onHightLightedAvatarClicked(post)
            6 -> postActions().onHighLightedItemClicked(post)
            7 -> postActions().onExternalLinkClicked(post)
            8 -> postActions().onActionButtonClicked(post)
            9 -> postActions().onShareButtonClicked(post)
            10 -> postActions().onLikeButtonClicked(post)
            11 -> postActions().onCommentsButtonClicked(post)
            12 -> postActions().onImageClicked(post)
            13 -> postActions().onPostMenuClicked(post, view)
            else -> {
                postsCache.putPost(post)
                activity?.let {
                    MainNavigator(it).openCommentsForRequest(post.id.toLong(), false, RequestCode.POST_UPDATED)
                }
            }
        }
    }

    protected fun PostsListAdapter.setPosts(posts: EndlessList<Post2>) {
        postsList.updatePosts(posts, this)
    }

    protected fun PostsListAdapter.isLoading(): Boolean = postsList.isLoading()

    /**
     * The posts shown on the wall and the state of their paging.
     */
    inner class PostsList {

        private var posts: EndlessList<Post2>? = null

        var interactionsDisabled = false
            private set

        fun updatePosts(posts: EndlessList<Post2>) {
            updatePosts(posts, adapter)
        }

        internal fun updatePosts(posts: EndlessList<Post2>, target: PostsListAdapter) {
            this.posts = posts
            if (posts !is EndlessList.EndlessListLoading) {
                setLoading(false)
            }
            target.update(posts)
        }

        /**
         * True while the first page or a further page is being fetched.
         */
        fun isLoading(): Boolean = posts is EndlessList.EndlessListLoading || posts is EndlessList.ShimmerState

        /**
         * True when the last page failed, so paging has stopped until it is asked for again.
         */
        fun isStalled(): Boolean = posts is EndlessList.ErrorState

        /**
         * A locked or restricted wall shows its posts but does not open them.
         */
        fun setInteractionsDisabled(disabled: Boolean) {
            interactionsDisabled = disabled
        }
    }
}
