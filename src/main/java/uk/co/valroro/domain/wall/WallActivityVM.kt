package uk.co.valroro.domain.wall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.UserHelper
import app.network.error.BasicError
import app.poll.model.Post2
import app.ui.common.ActionBarSettings
import app.ui.common.FollowUnfollowButton
import app.ui.common.SearchType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit.RetrofitError
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.api.request.SortType
import uk.co.valroro.api.response.GroupMembershipRequestsResponse
import uk.co.valroro.api.service.GetGroupRequestsService
import uk.co.valroro.api.service.GroupService
import uk.co.valroro.api.service.HashtagFollowingService
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.entity.GroupPrivacy
import uk.co.valroro.disciple.core.kernel.model.entity.MembershipStatus
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.state.PostingPermission
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.HashTagFollowingResponse
import uk.co.valroro.ui.common.LeftIconMode

/**
 * A group's wall: the group, its posts in the chosen order, and what the signed-in user may do
 * there. A user who isn't a member can look at a public group's wall but not act on it
 * (restricted); a private or secret group's wall is locked to them, and its info is offered
 * instead. Admins see how many membership requests wait. The group is fetched again on every
 * resume.
 */
class WallActivityVM(
    groupKey: String,
    group: Group?,
    userHelper: UserHelper,
    private val groupService: GroupService,
    private val hashtagFollowingService: HashtagFollowingService,
    private val getGroupRequestsService: GetGroupRequestsService,
    private val postsRepository: PostsRepository,
    private val hashtagColor: Int,
    private val leftIconMode: LeftIconMode?
) : ViewModel() {

    private val key: String = group?.key ?: groupKey
    private var group: Group? = group
    private var sortType = SortType.RECENT

    private val posts = MutableLiveData<EndlessList<Post2>>()
    private val postsError = MutableLiveData<BasicError>()
    private val groupInfoEvents = MutableLiveData<Group>()
    private val newPostButtonVisible = MutableLiveData<Boolean>()
    private val filtersVisible = MutableLiveData<Boolean>()
    private val membershipRequests = MutableLiveData<GroupMembershipRequestsResponse>()
    private val groupError = MutableLiveData<RetrofitError>()
    private val actionBarSettings = MutableLiveData<ActionBarSettings>()

    private var postsSubscription: Disposable? = null
    private var serviceSubscriptions = CompositeSubscription()

    init {
        this.group?.let { showGroup(it) }
        if (key.startsWith("#")) showFollowing(null)
        followPosts()
        postsRepository.loadWallPosts(key, sortName(), hashtagColor)
    }

    fun groupKey(): String = key

    fun currentGroup(): Group? = group

    fun feedType(): FeedType = FeedType.group

    /**
     * True for a private or secret group the user isn't a member of: its posts are hidden.
     */
    fun isLocked(): Boolean {
        val group = group ?: return false
        return group.membershipStatus != MembershipStatus.MEMBER &&
            (group.privacy == GroupPrivacy.PRIVATE || group.privacy == GroupPrivacy.SECRET)
    }

    /**
     * True when the user isn't a member of the group: the wall can be read, not acted on.
     */
    fun isRestricted(): Boolean {
        val group = group ?: return false
        return group.membershipStatus != MembershipStatus.MEMBER
    }

    fun posts(): LiveData<EndlessList<Post2>> = posts

    fun postsError(): LiveData<BasicError> = postsError

    fun groupInfoEvents(): LiveData<Group> = groupInfoEvents

    fun newPostButtonVisible(): LiveData<Boolean> = newPostButtonVisible

    fun filtersVisible(): LiveData<Boolean> = filtersVisible

    fun membershipRequests(): LiveData<GroupMembershipRequestsResponse> = membershipRequests

    fun groupError(): LiveData<RetrofitError> = groupError

    fun actionBarSettings(): LiveData<ActionBarSettings> = actionBarSettings

    /**
     * Lists the wall in another order, from its first page.
     */
    fun sortBy(sortType: SortType) {
        if (this.sortType == sortType) return
        this.sortType = sortType
        followPosts()
        postsRepository.loadWallPosts(key, sortName(), hashtagColor)
    }

    fun loadNextPage() {
        postsRepository.loadMoreWallPosts(key, sortName(), hashtagColor)
    }

    fun resume() {
        serviceSubscriptions.add(groupService.asObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ showGroup(it) }, { Logger.logException(it) }))
        serviceSubscriptions.add(groupService.errorObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ groupError.value = it }, { Logger.logException(it) }))
        serviceSubscriptions.add(getGroupRequestsService.asObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ membershipRequests.value = it }, { Logger.logException(it) }))
        serviceSubscriptions.add(hashtagFollowingService.asObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ if (key.startsWith("#")) showFollowing(it) }, { Logger.logException(it) }))
        // The One Feed (no key) and a hashtag's wall ("#tag") have no group to fetch.
        if (key.isNotEmpty() && !key.startsWith("#")) groupService.update(key)
        // The followed hashtags are fetched again too, for the hashtags shown on the posts.
        hashtagFollowingService.update(null)
    }

    fun pause() {
        serviceSubscriptions.unsubscribe()
        serviceSubscriptions = CompositeSubscription()
    }

    private fun showGroup(group: Group) {
        this.group = group
        val isMember = group.membershipStatus == MembershipStatus.MEMBER
        newPostButtonVisible.value = isMember &&
            (group.postingPermission == PostingPermission.EVERYONE || group.isAdmin)
        filtersVisible.value = group.hottestFilterEnabled && !isLocked()
        actionBarSettings.value = ActionBarSettings.createCustom(leftIconMode ?: LeftIconMode.BACK, SearchType.HASHTAG)
            .apply { title = group.name }
        if (isLocked()) {
            groupInfoEvents.value = group
        }
        if (group.isAdmin) {
            getGroupRequestsService.update(key)
        }
    }

    /**
     * A hashtag's wall has the follow bar of its tag, which offers to unfollow a followed tag.
     */
    private fun showFollowing(following: HashTagFollowingResponse?) {
        val tag = key.removePrefix("#")
        actionBarSettings.value = ActionBarSettings.createFollowBar(tag).apply {
            if (following?.isFollowingHashtag(tag) == true) followUnfollowButton().setState(FollowUnfollowButton.State.unfollow)
        }
    }

    private fun followPosts() {
        postsSubscription?.dispose()
        postsSubscription = postsRepository.wallPosts(key, sortName())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                posts.value = list
                if (list is EndlessList.ErrorState) postsError.value = list.error
            }, { postsError.value = BasicError(-1, it.localizedMessage ?: "", it) })
    }

    /**
     * The order as the API names it, e.g. "recent".
     */
    private fun sortName(): String = sortType.name.toLowerCase(java.util.Locale.ROOT)

    override fun onCleared() {
        super.onCleared()
        postsSubscription?.dispose()
        serviceSubscriptions.unsubscribe()
    }
}
