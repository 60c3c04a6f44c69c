/*
 * Shows a group's wall of posts and keeps it in step with a WallActivityVM. onCreateView reads the
 * group, group key and left-icon mode from the arguments, and the view model is built lazily from
 * those values plus the injected services. onViewCreated wires the sort filters and the new-post
 * button, then observes the view model's LiveData streams to update the posts, filters,
 * membership-request banner, errors and action bar. onResume and onPause are forwarded to the view
 * model, and new pages are requested on resume, from activity results, or through nextPage.
 */
package uk.co.valroro.domain.wall

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import kotlinx.android.synthetic.main.fragment_wall.*
import org.jetbrains.anko.onClick
import retrofit.RetrofitError
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.api.request.SortType
import uk.co.valroro.api.response.GroupMembershipRequestsResponse
import uk.co.valroro.api.service.GetGroupRequestsService
import uk.co.valroro.api.service.GroupService
import uk.co.valroro.api.service.HashtagFollowingService
import uk.co.valroro.application.DiscipleApplication
import app.network.error.BasicError
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import app.poll.model.Post2 as Post
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.navigation.DialogBuilder
import app.navigation.ErrorHandler
import app.navigation.MainNavigator
import uk.co.valroro.network.Network
import uk.co.valroro.rollingstones.R
import app.theme.style.AttributeStyles
import app.ui.SnackbarHelper
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode
import javax.inject.Inject

class WallFragment: BaseWallFragment() {


    companion object {
        /**
         * onCreateView reads back "ARG_GROUP" and "ARG_LEFT_ICON_MODE", so these keys must match
         * there. A null mode is stored as is and later read as BACK.
         */
        fun createArgsForGroup(group: Group, mode: LeftIconMode?): Bundle {
            val args = Bundle()
            args.putParcelable("ARG_GROUP", group)
            args.putSerializable("ARG_LEFT_ICON_MODE", mode)
            return args
        }

        /**
         * Used when only the key is known: groupId comes from "ARG_GROUP_KEY" and group stays
         * null.
         */
        fun createArgsForGroupKey(groupKey: String, mode: LeftIconMode?): Bundle {
            val args = Bundle()
            args.putString("ARG_GROUP_KEY", groupKey)
            args.putSerializable("ARG_LEFT_ICON_MODE", mode)
            return args
        }
    }

    /**
     * Milliseconds to wait before loading the next page after result code -6 in onActivityResult.
     */
    val MIN_POST_REFRESH_WAIT_TIME = 2500L

    @Inject
    lateinit var groupService: GroupService

    @Inject
    lateinit var followingService: HashtagFollowingService

    /**
     * Set from the arguments in onCreateView and handed to the view model only when it is created.
     */
    var group : Group? = null


    /**
     * Stays empty when the arguments carry no "ARG_GROUP_KEY".
     */
    var groupId: String = ""

    @Inject
    lateinit var getMembersRequestsService: GetGroupRequestsService
    @Inject
    lateinit var postsRepository : PostsRepository
    @Inject
    lateinit var network: Network

    var leftIconMode: LeftIconMode? = LeftIconMode.BACK

    /**
     * Returned by getActionBarSettings. It holds create(true) until the view model emits settings.
     */
    private var currentActionBarSettings : ActionBarSettings = ActionBarSettings.create(true )

    /**
     * Computed on first read and then cached. It falls back to R.color.post_text when there is no
     * context or the theme gives no colour. It is used both by the view model and by
     * postsRepository.reload.
     */
    val hashtagColor: Int by lazy {
        context?.let {
            AttributeStyles.currentTheme(it)?.getColor("post_text")
        } ?: resources.getColor(R.color.post_text)
    }

    /**
     * Runs in the constructor, so the injected fields are ready before any lifecycle callback.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * The factory lambda runs only when no WallActivityVM exists yet for this fragment. The values
     * of groupId, group, hashtagColor and leftIconMode read at that moment are the ones it keeps,
     * and later changes to those fields do not reach an existing instance.
     */
    private val viewModel: WallActivityVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            WallActivityVM(
                groupId,
                group,
                accountRepository(),
                groupService,
                followingService,
                getMembersRequestsService,
                postsRepository,
                hashtagColor,
                leftIconMode)
        }).get(WallActivityVM::class.java)
    }

    //region ui
    override fun getLayoutId() : Int = R.layout.fragment_wall

    /**
     * Returns early while the list is loading, so a reload never starts on top of a running load.
     * The reload goes straight to the repository, not through the view model.
     */
    override fun refresh() {
        if( postsList().isLoading() ){
            return
        }

        postsRepository.reload(hashtagColor)
    }

    //endregion

    //region ui
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each sort click sets both highlights before asking the view model to re-sort, so the two
        // filters always show opposite states.
        wall_filter_latest?.onClick {
            setHottestFilterHighlighted(false)
            setLatestFilterHighlighted(true)

            viewModel.sortBy( SortType.RECENT)
        }
        wall_filter_hottest?.onClick {
            setHottestFilterHighlighted(true)
            setLatestFilterHighlighted(false)

            viewModel.sortBy( SortType.HOTTEST)
        }
        // Opens the post composer only for a moderator and only when the list is not stalled;
        // otherwise the click does nothing.
        btn_new_post?.onClick {
            if (isUserOrGroupModerator() && !postsList().isStalled()) {
                activity?.let {
                    MainNavigator( it )
                            .openPostOnWall(viewModel.groupKey(), restricted = viewModel.isRestricted())
                }
            }
        }
        // Evaluated once per view creation, so a later change to the locked or restricted state is
        // not applied by this line.
        postsList().setInteractionsDisabled( viewModel.isLocked() || viewModel.isRestricted() )

        // Opens the group info with canSeeContent false, which also navigates up away from this
        // wall.
        viewModel.groupInfoEvents().observe(viewLifecycleOwner, Observer<Group> { group ->
            if (group != null) {
                launchGroupInfo(group, false)
            }
        })

        viewModel.newPostButtonVisible().observe(viewLifecycleOwner, Observer<Boolean> { newPostVisible ->
            if (newPostVisible != null) {
                btn_new_post?.visibility = if (newPostVisible) View.VISIBLE else View.GONE
            }
        })

        viewModel.filtersVisible().observe(viewLifecycleOwner, Observer<Boolean> { newFiltersVisible ->
            if (newFiltersVisible != null) {
                showHideFilters(newFiltersVisible)
            }
        })

        // Every emission clears the loading state, a null one included; only non-null lists reach
        // the adapter.
        viewModel.posts().observe(viewLifecycleOwner, Observer<EndlessList<Post>> { posts ->
            setLoading(false)

            if (posts != null) postsList().updatePosts(posts)

        })

        // The error value is not inspected. Which message is shown depends only on connectivity.
        viewModel.postsError().observe(viewLifecycleOwner, Observer<BasicError> { basicError ->
            setLoading(false)

            if (!network.isConnected()) {
                showInternetConnectionError()
            } else {
                showGenericError()
            }

        })

        // A total of 0 hides the banner. For example, a total of 3 shows
        // R.string.membership_requests_message formatted with 3.
        viewModel.membershipRequests().observe(viewLifecycleOwner, Observer<GroupMembershipRequestsResponse> { response ->

            if (response != null) {
                if (response.meta.getTotalCount() > 0) {
                    showMembershipRequests(response.meta.getTotalCount())
                } else {
                    hideMembershipRequests()
                }
            }
        })

        // Checks run in this order: offline, then 503 or 504 as a timeout, then 404 as a secret
        // group, which navigates up. Otherwise the server's reason is shown if it is non-empty,
        // else a generic server message. A null response has a null status and an empty reason, so
        // it ends in showServerError.
        viewModel.groupError().observe(viewLifecycleOwner, Observer<RetrofitError> { error ->
            if (error != null) {
                if (network.isConnected()) {
                    if (error.response?.status == 504 || error.response?.status == 503) {
                        showTimeOutError()
                    } else if (error.response?.status == 404) {
                        showSecretGroupError()
                    } else {
                        // The elvis operator makes reason non-null, so the following check only
                        // tests for empty.
                        val reason = error.response?.reason ?: ""
                        if (!reason.isNullOrEmpty()) {
                            showParseableError(reason)
                        } else {
                            showServerError()
                        }
                    }
                } else {
                    showInternetConnectionError()
                }
            }
        })

        viewModel.actionBarSettings().observe(viewLifecycleOwner, Observer<ActionBarSettings> { settings ->
            settings?.let {
                currentActionBarSettings = it
                updateActionBar()
            }
        })
    }

    //endregion

    fun showHideFilters( show : Boolean){
        // Showing the filters resets the highlight to Latest but does not call sortBy, so the view
        // model's sort order is unchanged here.
        if( show ){
            filterHottest.visibility = View.VISIBLE
            setHottestFilterHighlighted(false)
            setLatestFilterHighlighted(true)
        }else {
            filterHottest.visibility = View.GONE
        }
    }

    fun setLatestFilterHighlighted(highlighted: Boolean) {
        wall_filter_latest?.setBackgroundDrawable(getFilterBackgroundResource(highlighted))
        wall_filter_latest?.setTextColor( getFilterTextColour(highlighted) )
    }

    fun setHottestFilterHighlighted(highlighted: Boolean) {
        wall_filter_hottest?.setBackgroundDrawable(getFilterBackgroundResource(highlighted))
        wall_filter_hottest?.setTextColor( getFilterTextColour(highlighted) )
    }

    /**
     * A highlighted filter uses wall_background as its text colour over the solid background; a
     * plain one uses wall_tint. The default colour is read even when it is not returned.
     */
    private fun getFilterTextColour(highlighted: Boolean): Int {

        val defaultColour = AttributeStyles.currentTheme(this)
                .getColor("wall_tint")

        return if (highlighted) {
            AttributeStyles.currentTheme(this).getColor("wall_background")
        } else defaultColour
    }

    /**
     * Highlighted filters get the solid drawable and plain ones the border drawable. Both are
     * resolved from the current theme on every call.
     */
    private fun getFilterBackgroundResource(highlighted: Boolean): Drawable {

        val defaultBackground = AttributeStyles.currentTheme(this)
                .getDrawable("wall_filter_border")

        return if (highlighted) {
            AttributeStyles.currentTheme(this).getDrawable("wall_filter_solid")
        } else defaultBackground
    }
    /**
     * The bottom bar is hidden while the wall is locked.
     */
    override fun getBottomNavBarVisibility(): Int {
        return if( viewModel.isLocked() ) View.GONE
                else View.VISIBLE
    }

    fun showInternetConnectionError() {
        SnackbarHelper(activity).showNoNetworkError()
    }

    fun showServerError() {
        DialogBuilder()
                .createMessageDialog(activity, "There was a problem communicating with the server", false, false).show()

    }

    fun showTimeOutError() {
        DialogBuilder().createMessageDialog(activity, "Connection timed out", false, false).show()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The group of the wall, once it has loaded.
     */
    fun currentGroup(): Group? = viewModel.currentGroup()

    override fun getGroupKey(): String {
        return viewModel.groupKey()
    }

    /**
     * Result code -5 loads the next page at once and -6 loads it after MIN_POST_REFRESH_WAIT_TIME.
     * Handler() is bound to the calling thread's looper, which is the main thread for this
     * callback. Any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == -5) {
            nextPage()
        } else if (resultCode == -6) {
            val handler = Handler()
            handler.postDelayed({ nextPage() }, MIN_POST_REFRESH_WAIT_TIME)
        }
    }

    override fun getFeedType(): FeedType {
        return viewModel.feedType()
    }

    override fun nextPage() {
        viewModel.loadNextPage()
    }

    /**
     * Each call builds a new adapter that routes post selection to postSelected and mention,
     * hashtag and vote clicks to postActions().
     */
    override fun getPostsAdapter(): PostsListAdapter {
        return PostsListAdapter(
                this::postSelected,
                postActions()::onMentionClicked,
                postActions()::onHashtagClicked,
                postActions()::onVoteClicked)
    }

    /**
     * The arguments are read before super.onCreateView, so the fields hold them before
     * onViewCreated first touches the view model. A missing or null mode becomes BACK.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        group = arguments?.getParcelable<Group>("ARG_GROUP")

        groupId = arguments?.getString("ARG_GROUP_KEY") ?: ""

        leftIconMode = arguments?.getSerializable("ARG_LEFT_ICON_MODE") as LeftIconMode?
                                ?: LeftIconMode.BACK

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()

    }

    override fun getActionBarSettings(): ActionBarSettings?  = currentActionBarSettings

    /**
     * Replaces the click listener on each call. The current user's id passed to openMembers may be
     * null.
     */
    fun showMembershipRequests(requests: Int) {
        requests_label.text = getString(R.string.membership_requests_message, requests)
        requestsLayout.visibility = View.VISIBLE
        btnReviewRequests.setOnClickListener {
            activity?.let {
                MainNavigator(it).openMembers(getGroupKey(), "", accountRepository().currentUser()?.id, true)
            }
        }
    }

    fun hideMembershipRequests() {
        requestsLayout.visibility = View.GONE
    }

    /**
     * When locked it returns true without acting, so the click counts as handled. It returns false
     * when no group has loaded or canShowGroupInfo() is false.
     */
    override fun onHeaderClicked(): Boolean {

        if (viewModel.isLocked()) {
            return true
        }
        val currentGroup = viewModel.currentGroup()
        return if (currentGroup != null && currentGroup.canShowGroupInfo()) {
            launchGroupInfo(currentGroup, true)
            true
        } else false
    }

    /**
     * After resuming the view model, a stalled list that is not loading asks for the next page, so
     * paging restarts.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resume()

        if( postsList().isStalled() ) {
            if (!isLoading()) {
                nextPage()
            }
        }
    }

    /**
     * With canSeeContent false, the wall is popped before the group info opens. With true, the
     * wall stays on the back stack.
     */
    fun launchGroupInfo(group: Group, canSeeContent: Boolean) {
        if( !canSeeContent ){
            findNavController().navigateUp()
        }
        activity?.let {
            MainNavigator( it ).openGroupInfo(group, canSeeContent)
        }
    }


    fun showParseableError(reason: String) {
        DialogBuilder()
                .createMessageDialog(activity, reason, false, false).show()
    }

    /**
     * Closing the secret-group dialog navigates up off the wall.
     */
    fun showSecretGroupError() {
        ErrorHandler.showSecretGroupDialog(activity){
            findNavController().navigateUp()
        }
    }

    fun showGenericError() {
        DialogBuilder()
                .createMessageDialog(activity, getString(R.string.error_generic), false, false).show()
    }
}
