/*
 * Shows another user's profile wall, with the friend's details, custom fields and posts in one
 * list, and actions to follow, send friend requests, message and block. refresh asks the view
 * model for the friend. When the friend arrives, the fragment stores it, rebuilds the action bar,
 * then resets and loads that user's posts, and the posts observer ends the refresh spinner. Each
 * list action goes to the view model. Its success observer changes the shared friend object in
 * place, passes it back to the adapter and action bar, and posts an UpdateFriendEvent.
 */
package uk.co.valroro.domain.friend

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import retrofit.RetrofitError
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.FMBlockUserDialogFragment
import app.kernel.model.entity.Friend
import app.network.error.BasicError
import app.network.error.FriendRelation
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.account.repository.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import friendrequests.error.FriendRequestError
import uk.co.valroro.disciple.core.repository.friendrequests.model.entity.FriendRequestErrorType
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import app.poll.model.Post2 as Post
import u.a.b.events.UpdateFriendEvent
import u.a.b.events.EventBus
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.domain.wall.BaseWallFragment
import app.navigation.DialogBuilder
import app.navigation.ErrorHandler
import app.navigation.MainNavigator
import uk.co.valroro.model.Conversation
import uk.co.valroro.rollingstones.R
import uk.co.valroro.theme.ThemeRegistry
import app.ui.common.ActionBarSettings
import uk.co.valroro.logging.Logger
import javax.inject.Inject

/**
 * onBlockUser implements IOnBlockUserListener, and getVM exposes the lazily built view model
 * through VMProvider.
 */
class FriendAccountFragment : BaseWallFragment(), IOnBlockUserListener, VMProvider<FriendAccountActivityVM> {

    @Inject
    lateinit var postsRepository: PostsRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var friendRequestRepository: FriendRequestsRepository

    @Inject
    lateinit var createConversationService: CreateConversationService

    /**
     * Read from the arguments in onViewCreated, so it stays null before that and when the fragment
     * has no arguments.
     */
    private var userId: Long? = null

    /**
     * Holds the friend last delivered by friendData; the success observers change its fields in
     * place and do nothing while it is still null.
     */
    var friend: Friend? = null

    var handler = Handler()

    /**
     * Starts as the settings for no user and is replaced each time updateActionbar runs.
     */
    private var actionBarSettings: ActionBarSettings = ActionBarSettings.createForUser(null)

    // Theme colour for post text, falling back to the resource colour
    private val hashtagColor: Int by lazy {
        // Read only once, when the view model factory first runs; a missing theme or colour falls
        // back to the resource colour.
        context?.let { ThemeRegistry.get(it) }?.getColor("post_text")
            ?: resources.getColor(R.color.post_text)
    }

    private val viewModel: FriendAccountActivityVM by lazy {
        // The factory lambda runs only when no FriendAccountActivityVM is stored for this fragment
        // yet, so the injected repositories must be set before the first access; the provider
        // keeps the same instance across configuration changes.
        ViewModelProviders.of(this, ViewModelFactory {
            FriendAccountActivityVM(
                postsRepository,
                accountRepository,
                friendRequestRepository,
                createConversationService,
                hashtagColor
            )
        }).get(FriendAccountActivityVM::class.java)
    }

    init {
        // Injecting in the initializer fills the lateinit repositories at construction, before the
        // lazy view model can read them.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return actionBarSettings
    }

    override fun nextPage() {
        super.nextPage()
        // The base class runs first, then a page request is skipped while the adapter reports a
        // load in progress, so scrolling cannot queue duplicate page loads.
        if (adapter.isLoading()) {
            return
        }
        viewModel.loadNextPage()
    }

    private fun showToast(message: String) {
        // Despite its name, shows a non-cancelable message dialog built by DialogBuilder rather
        // than a Toast.
        DialogBuilder().createMessageDialog(activity, message, false, false).show()
    }

    override fun refresh() {
        setRefreshing(true)
        // Only the friend is requested here; posts are loaded by the friendData observer once the
        // friend arrives.
        viewModel.loadFriend(userId.toString())
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the view model follows the fragment lifecycle.
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong returns 0 when the key is missing, so userId is null only when there are
        // no arguments at all.
        userId = arguments?.getLong("userId")

        // Observers are bound to the view lifecycle, so they stop with the view and are registered
        // again when the view is recreated.
        viewModel.posts.observe(viewLifecycleOwner, Observer<EndlessList<Post>> { posts ->
            if (posts != null) {
                // The spinner started by refresh is turned off here, once posts arrive.
                setRefreshing(false)
                adapter.setPosts(posts)
            }
        })
        viewModel.friendData.observe(viewLifecycleOwner, Observer<Friend> { loaded ->
            if (loaded != null) {
                friend = loaded
                updateActionbar(loaded)
                (adapter as FriendListAdapter).setFriend(loaded)
                // Posts are reset before loading so the list starts fresh for this friend instead
                // of adding to earlier pages.
                viewModel.resetPosts()
                viewModel.loadPosts(userId.toString())
                EventBus.post(UpdateFriendEvent(loaded.id))
            }
        })
        viewModel.customFields.observe(viewLifecycleOwner, Observer<ArrayList<CustomUserField>> { fields ->
            if (fields != null) {
                (adapter as FriendListAdapter).setCustomFields(fields)
            }
        })
        viewModel.followSuccess.observe(viewLifecycleOwner, Observer<String> { result ->
            if (result != null) {
                friend?.let {
                    // The format arguments are the state word, the display name and an empty
                    // suffix; the error observers pass "failed" as the suffix.
                    val message = getString(R.string.fm_following_user_toast, "on", it.displayName, "")
                    showToast(message)
                    it.isFollowing = true
                    (adapter as FriendListAdapter).setFriend(it)
                    updateActionbar(it)
                    EventBus.post(UpdateFriendEvent(it.id))
                }
            }
        })
        viewModel.unfollowSuccess.observe(viewLifecycleOwner, Observer<String> { result ->
            if (result != null) {
                friend?.let {
                    val message = getString(R.string.fm_following_user_toast, "off", it.displayName, "")
                    showToast(message)
                    it.isFollowing = false
                    (adapter as FriendListAdapter).setFriend(it)
                    updateActionbar(it)
                    EventBus.post(UpdateFriendEvent(it.id))
                }
            }
        })
        viewModel.conversationCreated.observe(viewLifecycleOwner, Observer<Conversation> { conversation ->
            if (conversation != null && activity != null) {
                // activity is checked just above, so the non-null assertion holds here.
                MainNavigator(activity!!).openChat(conversation.id)
            }
        })
        viewModel.relationUpdated.observe(viewLifecycleOwner, Observer<Friend> { updated ->
            if (updated != null) {
                friend?.let {
                    // valueOf needs the status name to match a FriendRelation constant exactly;
                    // any other name throws IllegalArgumentException.
                    it.relation = FriendRelation.valueOf(updated.status.name)
                    (adapter as FriendListAdapter).setFriend(it)
                    updateActionbar(it)
                    EventBus.post(UpdateFriendEvent(it.id))
                }
            }
        })
        viewModel.friendRequestCancelled.observe(viewLifecycleOwner, Observer<String> { result ->
            if (result != null) {
                friend?.let {
                    // Cancelling or declining a request returns the relation to NO_RELATION, while
                    // accepting moves it to FRIEND.
                    it.relation = FriendRelation.NO_RELATION
                    (adapter as FriendListAdapter).setFriend(it)
                    updateActionbar(it)
                    EventBus.post(UpdateFriendEvent(it.id))
                }
            }
        })
        viewModel.friendRequestAccepted.observe(viewLifecycleOwner, Observer<Long> { id ->
            if (id != null) {
                friend?.let {
                    it.relation = FriendRelation.FRIEND
                    (adapter as FriendListAdapter).setFriend(it)
                    updateActionbar(it)
                    EventBus.post(UpdateFriendEvent(it.id))
                }
            }
        })
        viewModel.friendRequestDeclined.observe(viewLifecycleOwner, Observer<Long> { id ->
            if (id != null) {
                friend?.let {
                    it.relation = FriendRelation.NO_RELATION
                    (adapter as FriendListAdapter).setFriend(it)
                    updateActionbar(it)
                    EventBus.post(UpdateFriendEvent(it.id))
                }
            }
        })
        viewModel.followError.observe(viewLifecycleOwner, Observer<BasicError> {
            friend?.let {
                val message = getString(R.string.fm_following_user_toast, "on", it.displayName, "failed")
                showToast(message)
            }
            // Rebinds every row so the items redraw from the adapter's current friend data after
            // the failed action.
            adapter.notifyDataSetChanged()
        })
        viewModel.unfollowError.observe(viewLifecycleOwner, Observer<BasicError> {
            friend?.let {
                val message = getString(R.string.fm_following_user_toast, "off", it.displayName, "failed")
                showToast(message)
            }
            adapter.notifyDataSetChanged()
        })
        viewModel.conversationError.observe(viewLifecycleOwner, Observer<RetrofitError> {
            showToast("Error starting conversation")
            // The view model's error details are not used; a fixed message is shown.
            adapter.notifyDataSetChanged()
        })
        viewModel.friendRequestError.observe(viewLifecycleOwner, Observer<FriendRequestError> { error ->
            if (error != null) {
                // Fatal errors send the user to the main screen when the dialog button is clicked;
                // for other errors the click only dismisses the dialog.
                val shouldLeave = error.isFatal
                val type = error.type
                // A NONE type shows no dialog, but the list is still rebound below.
                if (type != FriendRequestErrorType.NONE) {
                    activity?.let { context ->
                        ErrorHandler.show(context, type, DialogInterface.OnClickListener { dialog, _ ->
                            if (shouldLeave) {
                                dialog.dismiss()
                                MainNavigator(context).openMainWithPn(null, false)
                            } else {
                                dialog.dismiss()
                            }
                        })
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.removeFriendError.observe(viewLifecycleOwner, Observer<BasicError> { error ->
            if (error != null) {
                // Only a 404 is logged and reported to the user; other codes just rebind the list.
                if (error.code == 404) {
                    Logger.log(getString(R.string.friendship_not_exist))
                    Toast.makeText(activity, getString(R.string.recipient_not_exist), Toast.LENGTH_SHORT).show()
                }
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.friendActionError.observe(viewLifecycleOwner, Observer<BasicError> {
            adapter.notifyDataSetChanged()
        })
        viewModel.friendRequestActionError.observe(viewLifecycleOwner, Observer<FriendRequestError> {
            adapter.notifyDataSetChanged()
        })
        viewModel.postsError.observe(viewLifecycleOwner, Observer<BasicError> { })
        viewModel.friendError.observe(viewLifecycleOwner, Observer<BasicError> { })
        viewModel.customFieldsError.observe(viewLifecycleOwner, Observer<BasicError> { })
        // Called after every observer is registered, so the first friend and post results reach
        // them.
        refresh()
    }

    override fun getFeedType(): FeedType {
        return FeedType.profile
    }

    override fun getGroupKey(): String {
        // Falls back to an empty key when no user id was read.
        return userId?.toString() ?: ""
    }

    override fun getPostsAdapter(): PostsListAdapter {
        val friendsAndMessagingEnabled = appSettings.friendsAndMessagingEnabled
        // Must stay a FriendListAdapter, because the observers in onViewCreated cast adapter to
        // that type.
        return FriendListAdapter(
            friendsAndMessagingEnabled,
            ::friendSelected,
            ::postSelected,
            postActionHandler::onMentionClicked,
            postActionHandler::onHashtagClicked,
            postActionHandler::onVoteClicked,
            ::socialIconSelected,
            configurationService.latestConfiguration.urlIcons
        )
    }

    override fun onBlockUser() {
        // A successful block leaves the profile for the main screen; cancelling keeps the user
        // here.
        FMBlockUserDialogFragment.show(userId.toString(), activity)
            .setCallback(object : FMBlockUserDialogFragment.BlockCallback {
                override fun onSuccess() {
                    MainNavigator(activity!!).openMainWithPn()
                }

                override fun onCancelled() {}
            })
    }

    fun updateActionbar(friend: Friend) {
        // Rebuilt from the friend on every follow or relation change, then refreshActionBar
        // redraws the bar.
        actionBarSettings = ActionBarSettings.createForUser(friend)
        refreshActionBar()
    }

    override fun getVM(): FriendAccountActivityVM {
        return viewModel
    }

    private fun socialIconSelected(friend: Friend, url: String) {
        // Opens the tapped social link in a web view; activity must be attached, or the non-null
        // assertion throws.
        MainNavigator(activity!!).openWebView(url, false, false, false, false, false, "", true)
    }

    // Handles the action chosen for the friend item in the list
    private fun friendSelected(itemId: Int, friend: Friend) {
        // Example: itemId 5 sends a friend request for friend.id, and ids outside 2 to 9 match no
        // branch and do nothing. Starting a conversation goes straight to the navigator; every
        // other action goes to the view model, whose observers in onViewCreated apply the result.
        when (itemId) {
            2 -> activity?.let {
                MainNavigator(it).startConversation(friend.id.toLong(), friend.displayName)
            }
            3 -> viewModel.follow(friend.id.toLong())
            4 -> viewModel.unfollow(friend.id.toLong())
            5 -> viewModel.sendFriendRequest(friend.id.toLong())
            6 -> viewModel.removeFriend(friend.id.toLong())
            7 -> viewModel.acceptFriendRequest(friend.id)
            8 -> viewModel.declineFriendRequest(friend.id)
            9 -> viewModel.cancelFriendRequest(friend.id.toLong())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.account_friend_layout
    }

    companion object {
        fun createArguments(userId: Long?): Bundle {
            val bundle = Bundle()
            // Callers must pass a non-null id, because the assertion throws NullPointerException
            // otherwise.
            bundle.putLong("userId", userId!!)
            return bundle
        }
    }
}
