/*
 * Routes the app's screens from one FragmentActivity. Each open method either starts an Activity
 * through an Intent, or moves the fragment NavController to a graph action or destination with a
 * Bundle built by the target's own argument factory. Construction runs in a fixed order: the
 * application component first fills the lateinit services, then the NavController is looked up
 * from nav_host_fragment, so every navController?. call does nothing when the activity has no such
 * host. openSection and openForUser sit above the rest and pick which lower-level method runs,
 * from a section type or from a user's onboarding and notification state. Activities launched
 * through openActivity share the system bars, bottom bar and toolbar as scene-transition elements,
 * while openActivityForResult starts its activity plainly with a request code.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import uk.co.valroro.activity.ImageViewActivity
import uk.co.valroro.activity.LikesFragment
import uk.co.valroro.activity.MagicLinkCodeActivity
import uk.co.valroro.activity.MagicLinkEmailActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.PasswordresetActivity
import uk.co.valroro.activity.PostOnWallActivity
import uk.co.valroro.activity.UpdateUserActivity
import uk.co.valroro.activity.startup.OnboardingWebActvity
import uk.co.valroro.activity.startup.PayWallActivity
import uk.co.valroro.activity.startup.PrePayWallActivity
import uk.co.valroro.activity.startup.RegisterUserActivity
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.activity.startup.WelcomeImageActivity
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.GcmReceiverNew
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.account.EditAccountActivity
import uk.co.valroro.domain.archive.ArchiveFolderFragment
import uk.co.valroro.domain.comments.ArticleCommentsFragment
import uk.co.valroro.domain.comments.CommentsFragment
import uk.co.valroro.domain.events.EventViewFragment
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment
import uk.co.valroro.domain.groupInfo.GroupInfoFragment
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.domain.music.player.MusicPlayerActivity
import uk.co.valroro.domain.music.trackview.MusicTrackFragment
import uk.co.valroro.domain.video.MediaViewActivity2
import uk.co.valroro.domain.video.VideoPlayerFragment2
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.domain.welcome.WelcomeVideoActivity
import uk.co.valroro.fragment.ArticleFragment
import uk.co.valroro.fragment.ConversationDetailFragment
import uk.co.valroro.fragment.FmChatFragment
import uk.co.valroro.fragment.FmPagerFragment
import uk.co.valroro.fragment.WallPagerImmersiveFragment
import uk.co.valroro.fragment.WebViewFragment
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.helpers.navmenu.OnboardingWebview
import uk.co.valroro.helpers.navmenu.Section
import uk.co.valroro.helpers.navmenu.Section.SectionType
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.model.EventDirection
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.model.Legal
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.model.Participant
import uk.co.valroro.api.request.CreateConversationRequest
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.model.User
import uk.co.valroro.model.UserMembership
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.common.LeftIconMode
import uk.co.valroro.dialog2.EmailConfirmationDialog
import app.extensions.navigateTo
import app.livechat.state.ResizeMode
import uk.co.valroro.logging.Logger
import app.subscription.SubscriptionStatusManager
import app.ui.common.RequestCode

/**
 * Bound to one FragmentActivity for its lifetime. That activity is the context of every Intent,
 * the place where views are searched for transitions and the bottom bar, and the owner of the
 * fragment manager whose nav host supplies navController.
 */
class MainNavigator(val activity: FragmentActivity) {

    /**
     * The injected fields are lateinit and are filled by the first init block, so they are set
     * before any public method can run.
     */
    @Inject
    lateinit var navigationHelper: SubscriptionStatusManager

    @Inject
    lateinit var jsonConfiguration: JsonConfiguration

    /**
     * Supplies the current user for the email-confirmation check in openFriendsAndMessages; a null
     * user skips that check.
     */
    @Inject
    lateinit var userHelper: UserHelper

    /**
     * latestConfiguration is read at call time for the store URL and for email confirmation, so
     * each call sees whatever configuration the service holds at that moment.
     */
    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    /**
     * Result stream for conversation creation; startConversation subscribes to it before it posts
     * its request.
     */
    @Inject
    lateinit var createConversationService: CreateConversationService

    init {
        // Runs before the navController property initializer and before the later init block,
        // because Kotlin runs initializers in declaration order. The injected fields are therefore
        // set before the NavController is looked up.
        DiscipleApplication.appComponent.inject(this)
    }

    fun openMagicLinkCode(email: String) {
        // The email travels as an extra built by the target's own factory, so the key names stay
        // inside MagicLinkCodeActivity.
        openActivity(MagicLinkCodeActivity::class.java, MagicLinkCodeActivity.createArguments(email))
    }

    fun openPasswordReset(email: String?){ openActivity(PasswordresetActivity::class.java, PasswordresetActivity.createArguments(email)) }
    fun openMagicLinkEmail(){openActivity(MagicLinkEmailActivity::class.java, null)}
    fun openRegister() { openActivity(RegisterUserActivity::class.java, null)}
    fun openWelcomeImage() {openActivity(WelcomeImageActivity::class.java, null)}
    /**
     * openForUser passes the user's display name into the email parameter, and that value is
     * stored under EXTRA_DISPLAY_NAME; the token goes alongside it.
     */
    fun openUpdateUser(email: String?, token: String?) {
        val intent = Intent(activity, UpdateUserActivity::class.java)
        intent.putExtra(UpdateUserActivity.EXTRA_DISPLAY_NAME, email)
        intent.putExtra(UpdateUserActivity.EXTRA_TOKEN, token)
        // Clear all activities so user can not get back
        activity.finishAffinity()
        // startActivity still works after finishAffinity, because finishing is only requested at
        // this point and not yet carried out.
        activity.startActivity(intent)
    }

    /**
     * Works in two modes. With switchActivity, the whole task is replaced by a fresh MainActivity
     * that carries the notification, which may be null, under GcmReceiverNew.pnExtraKey. Without
     * it, the current screen is assumed to host the bottom bar, only the home tab is selected, and
     * pn is ignored.
     */
    fun openMainWithPn(pn: BasePn? = null, switchActivity: Boolean = true) {

        if (switchActivity) {
            val intent = Intent(activity, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity of the task before
            // MainActivity starts, so Back from the main screen leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(GcmReceiverNew.pnExtraKey, pn)
            activity.startActivity(intent)
            return
        } else {
            // User wants to open via normal app launch and already current on main activity
            val bnv = activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
            if (bnv != null) {
                // Setting selectedItemId behaves like a tap on the home item, so the bar's own
                // listener performs the navigation.
                bnv.selectedItemId = R.id.home
            } else {
                // Reached when the current activity has no bottom bar; nothing opens in that case.
                Logger.log("Bottom Navigation is NULL")
            }
        }
    }

    /**
     * Decides where a signed-in flow lands, and a null user counts as onboarded. Example: a user
     * with onboarding incomplete goes to openUpdateUser whatever pn holds. An onboarded user with
     * a pn lets the notification open itself, with switchActivity passed through. With no pn,
     * openMainWithPn runs with its defaults, so the task restarts on MainActivity regardless of
     * switchActivity.
     */
    fun openForUser(user: User?, token: String?, pn: BasePn? = null, switchActivity: Boolean = false) {
        // If the user has not completed the onboarding process we need to ask for this infomration
        if ((user != null && !user.isOnboardingCompleted)) {
            openUpdateUser(user.displayName, token)
        } else {
            // User has completed onboarding, check for PNs
            if(pn != null) {
                pn.open(activity, switchActivity = switchActivity)
            } else {
                openMainWithPn()
            }
        }
    }

    /**
     * Maps a menu section to its screen, and types not listed below do nothing. wall and fanwall
     * share openWall, so a null wallId opens nothing for them, while immersive_wall passes wallId
     * on even when it is null.
     */
    fun openSection(section: Section) {

        when (section.type) {

            // View wall
            SectionType.wall, SectionType.fanwall -> {openWall(section.wallId)}

            // View Group
            SectionType.home -> {
                openGroups()
            }

            SectionType.onefeed -> { openOneFeed() }

            SectionType.immersive_wall -> { openWallImmersive(section.wallId) }

            SectionType.live -> {
                openLiveStream()
            }

            SectionType.events -> { openEvents() }
            SectionType.music -> { openMusic() }

            // Friends
            SectionType.friends-> { openFriendsAndMessages(0)}

            // Archive Folder
            SectionType.archive-> { openArchiveFolder(section.archiveFolderId, -1, false, true) }

            SectionType.merchandise -> {

                // The configured store URL wins, and section.url is only a fallback. Example: if
                // storeUrl is null or empty, section.url is opened; if storeUrl is set,
                // section.url is ignored.
                var storeUrl = configurationService.latestConfiguration.storeUrl

                if(storeUrl.isNullOrEmpty()) {
                    storeUrl = section.url
                }
                // Store pages keep the navigation buttons and skip the cache. Support pages
                // reverse both settings, and plain web sections get neither buttons nor cache.
                openWebView(url = storeUrl, showNavigationButtons = true, showProgressBarOnLoading = false, showBackWhenRedirectToDifferentHost = false, enableCache = false, showTransparentAppBar = true, shareTitle = "" )
            }

            SectionType.support -> {
                // The FAQ address is formatted from two string resources, with the server name
                // filling the placeholder of faqs_remote_url. It therefore follows the build's
                // resources, not the remote configuration.
                val supportUrl = activity.getString(R.string.faqs_remote_url, activity.getString(R.string.disciple_server))
                openWebView(url = supportUrl, showNavigationButtons = false, showProgressBarOnLoading = false, showBackWhenRedirectToDifferentHost = false, enableCache = true, showTransparentAppBar = true, shareTitle = "" )
            }

            // Web
            SectionType.web -> {

                openWebView(url = section.url, showNavigationButtons = false, showProgressBarOnLoading = false, showBackWhenRedirectToDifferentHost = false, enableCache = false, showTransparentAppBar = true, shareTitle = "" )
            }

            else -> {}

        }

    }

    fun openBrowser(url: String?) {

        // No package or chooser is set, so the system picks whichever app handles the URI.
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse(url)
        }
        activity.startActivity(browserIntent)
        // Called right after startActivity, so the slide-up entry and fade-out replace the default
        // window animation for this one switch.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fadeout_1)
    }

    fun openAuthentication(isMagicLink: Boolean) {
        if(isMagicLink) {
            openMagicLinkEmail()
        } else {
            openRegister()
        }
    }

    fun openPayWall(canClose: Boolean) {
        openActivity(PayWallActivity::class.java, PayWallActivity.createArguments(canClose))
    }

    /**
     * PrePayWallActivity.shouldShow decides, from the activity, whether the intro screen comes
     * before the pay wall.
     */
    fun openPayWallFlow(canClose: Boolean) {

        if(PrePayWallActivity.shouldShow(activity)) {
            // If we have a pay wall lets show it first
            openActivity(PrePayWallActivity::class.java, PayWallActivity.createArguments(canClose))
        } else {
            openActivity(PayWallActivity::class.java, PayWallActivity.createArguments(canClose))
        }
    }

    fun openWallImmersive(wallId: String?){
        // Passes wallId through even when it is null; only openWall guards its key.
        navController?.navigateTo(R.id.action_to_wallPagerImmersiveFragment, WallPagerImmersiveFragment.newArgs(wallId))
    }

    /**
     * A null key opens nothing. leftIconMode defaults to BACK and can also be passed as null
     * explicitly.
     */
    fun openWall(groupKey: String?, leftIconMode: LeftIconMode? = LeftIconMode.BACK) {
        if(groupKey != null) {
            navController?.navigateTo(R.id.group, WallFragment.createArgsForGroupKey(groupKey, leftIconMode))
        }
    }

    fun openOneFeed() {
        // Reuses the group destination of openWall, but with a public Group built in place and
        // UserMembership.MEMBER instead of a group key.
        navController?.navigateTo(R.id.group, WallFragment.createArgsForGroup(
                Group(null, null, MembershipType.PUBLIC, null, false, null, null, null, null, null, UserMembership.MEMBER, true),
                LeftIconMode.BACK))
    }

    /**
     * A null groupKey opens nothing; the other three values are passed on as given, nulls
     * included.
     */
    fun openMembers(groupKey: String?, arn: String?, targetId: Long?, shouldFindAvenger: Boolean?) {
        if (groupKey != null) {
            navController?.navigateTo(R.id.action_to_membersFragment, MembersFragment.createArguments(groupKey, arn, targetId, shouldFindAvenger))
        }
    }

    /**
     * Called directly and also as the success handler of startConversation, with the id of the
     * created conversation.
     */
    fun openChat(messageId: Long) {
        navController?.navigateTo(R.id.action_to_fmChatFragment, FmChatFragment.createArguments(messageId))
    }

    fun openTermsPolicy(legalType:TermsPolicyActivity.LegalType, popInfo: Legal?, signInFlow: Boolean, showToolbar: Boolean = true) {
        openActivity(TermsPolicyActivity::class.java, TermsPolicyActivity.createArguments(legalType, popInfo, signInFlow, showToolbar))
    }

    /**
     * Pops within the fragment graph only; with no nav host it does nothing.
     */
    fun navigateUp(){navController?.navigateUp()}

    /**
     * Shows the home tab. With clearStack the task starts again on a fresh main screen; without,
     * the home tab is selected and the current back stack stays under it.
     */
    fun navigateHome(clearStack: Boolean = true) {
        openMainWithPn(switchActivity = clearStack)
    }

    /**
     * Every flag goes to WebViewFragment.createArguments in the same order, so adding a flag means
     * changing both signatures together. replaceHeadTag defaults to false.
     */
    fun openWebView(url: String, showNavigationButtons:Boolean, showProgressBarOnLoading: Boolean,
                    showBackWhenRedirectToDifferentHost: Boolean, enableCache: Boolean,
                    showTransparentAppBar: Boolean, shareTitle: String, replaceHeadTag: Boolean = false) {

        val bundle = WebViewFragment.createArguments(url,  showNavigationButtons,
                showProgressBarOnLoading, showBackWhenRedirectToDifferentHost, enableCache,
                showTransparentAppBar, shareTitle, replaceHeadTag)

        navController?.navigateTo(R.id.action_to_webViewFragment, bundle)
    }

    fun openConversation(conversationId: Long, receiverId: Boolean, participants: ArrayList<Participant>) {
        navController?.navigateTo(R.id.action_to_conversationDetailFragment, ConversationDetailFragment.newInstance(conversationId, receiverId, participants))
    }

    /**
     * A null postId opens nothing; commentId is passed on even when it is null.
     */
    fun openLikes(postId: Long?, commentId: Long?)
    {
        postId?.let {
            navController?.navigateTo(R.id.action_to_likesFragment, LikesFragment.createArguments(it, commentId))
        }
    }

    fun openComments(postId: Long, top: Boolean) {
        navController?.navigateTo(R.id.action_to_commentsFragment, CommentsFragment.createArguments(postId, top))
    }

    fun openCommentsForRequest(postId: Long, top: Boolean, requestCode: RequestCode, controller: NavController? = null) {
        navController?.navigateTo(R.id.action_to_commentsFragment, CommentsFragment.createArguments(postId, top))
    }

    fun restartStartup() {
        val intent = Intent(activity, StartupActivity::class.java)
        // finish all activities and start app from startup activity
        // so user can "logout" and signin
        activity.finishAffinity()
        // No extras or flags are set, so StartupActivity starts from scratch.
        activity.startActivity(intent)
    }

    fun openWelcomeVideo(mode: ResizeMode, welcomeVideo: String, popOnBack: Boolean) {
        openActivity(WelcomeVideoActivity::class.java, WelcomeVideoActivity.createArguments(welcomeVideo, mode, popOnBack))
    }

    fun openOnboardingWeb(onboardingWeb: OnboardingWebview, onboardindIndex: Int, showCloseButton: Boolean) {
        openActivity(OnboardingWebActvity::class.java, OnboardingWebActvity.createArguments(onboardingWeb, onboardindIndex, showCloseButton))
    }

    fun openMediaView(archiveItems: List<ArchiveItem>, ownedProducts: OwnedProducts, firstItemPos: Int) {
        // The media viewer is an activity reached through a nav-graph action, so it gets none of
        // the scene transitions that openActivity sets up.
        navController?.navigateTo(R.id.action_to_mediaViewActivity, MediaViewActivity2.createArguments(archiveItems, ownedProducts, firstItemPos))
    }

    /**
     * isParentHadAccessList and isCommentsNeedToBeLoaded default to false; openSection turns
     * comment loading on.
     */
    fun openArchiveFolder(folderId:String?, requestItemGuid:Long, isParentHadAccessList:Boolean = false, isCommentsNeedToBeLoaded:Boolean = false) {
        navController?.navigateTo(R.id.action_to_archiveFolderFragment, ArchiveFolderFragment.buildArgs(folderId, requestItemGuid, isParentHadAccessList, isCommentsNeedToBeLoaded))
    }

    /**
     * Both image entries open the same ImageViewActivity. They differ only in which extras factory
     * builds the bundle: a single URL here, an ImageVersions2 set below.
     */
    fun openImageView(url: String) {
        openActivity(ImageViewActivity::class.java, ImageViewActivity.newExtrasForUrl(url))
    }

    fun openImageVersions(imageVersions: ImageVersions2) {
        openActivity(ImageViewActivity::class.java, ImageViewActivity.newExtrasForVersions2(imageVersions))
    }

    fun openVideoPlayer(archiveItemId: Long, autoplay: Boolean, userMembershipId: Long, muteAudio: Boolean, liveStreamMode: Boolean) {
        navController?.navigateTo(R.id.action_to_videoPlayerFragment, VideoPlayerFragment2.createArguments(archiveItemId, autoplay, userMembershipId, muteAudio, liveStreamMode))
    }

    /**
     * Plays the video of a post from its url; the preview shows until it starts.
     */
    fun openVideoPlayerForRequest(requestCode: RequestCode, videoUrl: String, previewUrl: String?, postId: Long, liked: Boolean, autoplay: Boolean) {
        // Uses the URL-based argument set, so no archive item id is needed.
        navController?.navigateTo(R.id.action_to_videoPlayerFragment, VideoPlayerFragment2.createArgumentsForUrl(videoUrl, previewUrl, postId, liked, autoplay))
    }

    fun openVideoPlayerForRequest(requestCode: RequestCode, archiveItemId: Long, autoplay: Boolean, userMembershipId: Long, muteAudio: Boolean, liveStreamMode: Boolean) {
        // Delegates to openVideoPlayer with the same arguments, so both routes reach the same
        // destination.
        openVideoPlayer(archiveItemId, autoplay, userMembershipId, muteAudio, liveStreamMode)
    }

    fun openMusicPlayer() { openActivity(MusicPlayerActivity::class.java, null) }

    fun openMusicPlayerForTrack(track: MusicAlbumTrack?, autoPlay: Boolean) {
        // Already inside the player, nothing to open
        if (activity is MusicPlayerActivity) {
            return
        }
        // Launched with null as the first argument and false as the last, together with the given
        // track and autoplay flag.
        openActivity(MusicPlayerActivity::class.java, MusicPlayerActivity.createArguments(null, track, autoPlay, false))
    }

    fun openMusicTrack(musicAlbum: MusicAlbum) {
        navController?.navigateTo(R.id.action_to_musicTrackFragment, MusicTrackFragment.newArguments(musicAlbum))
    }

    fun openMusic() {
        navController?.navigateTo(R.id.action_to_musicPagerFragment)
    }

    fun openProfile(){
        navController?.navigateTo(R.id.profile)
    }

    /**
     * Equal ids open the user's own profile; otherwise the friend screen opens for targetId.
     * Example: 7 and 7 go to openProfile, and 7 and 9 go to openFriendProfile(7). Two nulls also
     * compare equal and open the own profile, while a null target with a known user id opens the
     * friend screen with null.
     */
    fun openProfileOrFriend(targetId: Long?, userId: Long?) {
            if (targetId?.toLong() == userId?.toLong()) {
                openProfile()
            } else {
                openFriendProfile(targetId)
            }
    }

    /**
     * Same comparison as openProfileOrFriend, routed through the ForRequest variants, which open
     * the same screens.
     */
    fun openProfileOrFriendForRequest(requestCode: RequestCode, targetId: Long?, userId: Long?) {
        if (targetId?.toLong() == userId?.toLong()) {
            openProfileForRequest(requestCode)
        } else {
            openFriendProfileForRequest(requestCode, targetId)
        }
    }

    fun openProfileForRequest(requestCode: RequestCode) {
        openProfile()
    }

    fun openFriendProfile(id: Long?){
        navController?.navigateTo(R.id.action_to_friendProfileFragment, FriendAccountFragment.createArguments(id))
    }

    fun openFriendProfileForRequest(requestCode: RequestCode, id: Long?) {
        openFriendProfile(id)
    }

    fun openFriendsPager(id:Long, username:String) {
        navController?.navigateTo(R.id.action_to_friendsPagerFragment, FriendsPagerFragment.createArguments(id, username))
    }

    fun openAddFriend() {
        navController?.navigateTo(R.id.action_to_fmAddFriendFragment)
    }

    /**
     * Checks email confirmation before opening the friends and messages pager. Example: a current
     * user with an unconfirmed email gets the dialog with their address, and nothing navigates. A
     * confirmed user, or no current user, gets the pager opened at messagesIndex, which
     * openSection sets to 0.
     */
    fun openFriendsAndMessages(messagesIndex: Int) {
        val user = userHelper.getCurrentUser()
        user?.let {
            // If we have a user lets check if their email is confirmed!
            if (!user.checkEmailConfirmed(configurationService.latestConfiguration)) {
                EmailConfirmationDialog.show(user.getEmail(), activity.supportFragmentManager)
                // This return leaves openFriendsAndMessages itself, not only the let block, so the
                // navigation below is skipped.
                return
            }
        }
        navController?.navigateTo(R.id.action_to_friends_and_messages, FmPagerFragment.createArguments(messagesIndex))
    }

    /**
     * Starts a private conversation with the user (the server hands back the one they already
     * share, if any) and opens its chat once it arrives; a failed request opens nothing.
     */
    fun startConversation(userId: Long, displayName: String) {
        // Only the id and display name are filled in, and the request carries this single
        // participant.
        val participant = Participant().apply {
            id = userId
            this.displayName = displayName
        }
        // The subscription is made before update posts the request, so the reply can reach it.
        // first() takes one value and then ends, so each call opens at most one chat. Errors are
        // logged and nothing opens.
        createConversationService.asObservable().first().subscribe({ openChat(it.id) }, { Logger.logException(it) })
        createConversationService.update(CreateConversationRequest(participant))
    }

    fun openNewMessage() {
        navController?.navigateTo(R.id.action_to_fmNewMessageFragment)
    }

    fun openEvents() {
        navController?.navigateTo(R.id.events)
    }

    /**
     * Starts null, and the last init block replaces it with the nav host's controller.
     * openEventView may swap it for a caller's controller, which every later navigation then uses.
     */
    private var navController: NavController? = null

    /**
     * A null controller keeps the current one. A non-null controller is stored, not just used for
     * this call.
     */
    fun openEventView(event: Event2, direction: EventDirection, navController: NavController?) {
        if(navController != null) {
            this.navController = navController
        }
        this.navController?.navigateTo(
                R.id.action_to_eventViewFragment,
                EventViewFragment.createArguments(event, direction))
    }

    fun openLiveStream() {
        navController?.navigateTo(R.id.action_to_viewLiveStreamFragment)
    }

    fun openArticle(articleId: Long, openToComments: Boolean, shareTitle: String){
        navController?.navigateTo(R.id.action_to_articleFragment, ArticleFragment.createArguments(articleId, openToComments, shareTitle))
    }

    fun openArticleComments(articleId: Long){
        navController?.navigateTo(R.id.action_to_articleCommentsFragment, ArticleCommentsFragment.newInstance(articleId))
    }

    fun openPostOnWall(wallKey:String?, articleId: Long = 0, isCommentActivity: Boolean = false, restricted: Boolean = false) {
        // A restricted wall, of a group the user hasn't joined, takes no new posts.
        if (restricted) return
        // Always opens the POST screen type; articleId defaults to 0 and isCommentActivity to
        // false.
        val args = PostOnWallActivity.buildArguments(wallKey, PostOnWallActivity.ScreenType.POST, articleId, isCommentActivity)
        // Started for a result rather than through openActivity, so there is no shared-element
        // transition. The request code is the enum ordinal of JUST_CREATED_NEW_POST, and the
        // result handler must compare against that same ordinal.
        openActivityForResult(RequestCode.JUST_CREATED_NEW_POST.ordinal, PostOnWallActivity::class.java, args)
    }

    fun openGroups() { navController?.navigateTo(R.id.action_to_groupsFragment) }
    fun openSearchHashtag() { navController?.navigateTo(R.id.action_to_searchHashtagFragment) }
    fun openSearchArchive() { navController?.navigateTo(R.id.action_to_searchArchiveFragment) }
    fun openEditAccount(customValues: ArrayList<CustomValue>, customFields: ArrayList<CustomUserField>) {
        navController?.navigateTo(R.id.action_to_editAccountActivity, EditAccountActivity.createArguments(customValues, customFields))
    }

    /**
     * Takes the full Group object, whereas openGroupInfoById below navigates to the destination
     * itself with only the key.
     */
    fun openGroupInfo(group: uk.co.valroro.disciple.core.kernel.model.entity.Group, requestRefresh: Boolean) {
        navController?.navigateTo(R.id.action_to_groupInfoFragment, GroupInfoFragment.createArgs(group, requestRefresh))
    }

    fun openGroupInfoById(groupId: String?, requestRefresh: Boolean) {
        navController?.navigateTo(R.id.groupInfoFragment, GroupInfoFragment.createArgsForKey(groupId, requestRefresh))
    }

    /**
     * Starts an activity with shared elements for the system-bar backgrounds, bottom bar and
     * toolbar, whichever of them this activity has. Example: a screen with a bottom bar and a
     * toolbar but no status-bar background view contributes three pairs. With none of them, the
     * array is empty and the options bundle is still passed.
     */
    fun openActivity(activityClass: Class<out Activity>?, extras: Bundle?, finish: Boolean = false) {
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        val navigationView = activity.findViewById<View>(android.R.id.navigationBarBackground)
        val statusView = activity.findViewById<View>(android.R.id.statusBarBackground)
        val toolbar = activity.findViewById<Toolbar>(R.id.appbar_layout)

        val intent = Intent(activity, activityClass)

        if (finish) {
            // With finish, these flags are added here, and this activity is also closed after the
            // transition at the end.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (extras != null) {
            intent.putExtras(extras)
        }

        var options = arrayOf<Pair<View, String>>()

        if (navigationView != null) {
            // These two names are the ones the framework gives the system-bar backgrounds, so
            // pairing them matches the bars between the two windows.
            options = options.plus(Pair.create(navigationView, "android:navigation:background"))
        }

        if (statusView != null) {
            options = options.plus(Pair.create(statusView, "android:status:background"))
        }

        if (nav != null) {
            // The bottom bar and toolbar pair under their own transition names, so the target
            // layout must use the same names for them to be matched.
            options = options.plus(Pair.create(nav as View, ViewCompat.getTransitionName(nav)))
        }

        if (toolbar != null) {
            options = options.plus(Pair.create(toolbar as View, ViewCompat.getTransitionName(toolbar)))
        }

        // makeSceneTransitionAnimation takes the pairs gathered above as varargs; with an empty
        // array the bundle carries no shared elements.
        val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *options)
        activity.startActivity(intent, transitionActivityOptions.toBundle())

        if (finish) {
            // Unlike finish, finishAfterTransition waits for the exit transition before closing
            // this activity.
            activity.finishAfterTransition()
        }

    }

    /**
     * A plain launch for a result with no transition options. Here finish only adds CLEAR_TOP, and
     * this activity itself stays open.
     */
    fun openActivityForResult(requestCode: Int, activityClass: Class<out Activity>?, extras: Bundle?, finish: Boolean = false) {
        val intent = Intent(activity, activityClass)
        if (extras != null) {
            intent.putExtras(extras)
        }

        if (finish) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Must stay below the navController declaration. Kotlin runs property initializers and init
     * blocks top to bottom, so if this block came earlier, the = null initializer would reset its
     * value.
     */
    init {
        val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment);
        // A missing nav_host_fragment leaves navController null, and every navController?. call
        // then does nothing.
        this.navController = if(navHostFragment != null) { navHostFragment.findNavController() } else null
    }
}
