package app.di

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.navigation.fragment.NavHostFragment

import com.crashlytics.android.Crashlytics
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import retrofit.RetrofitError
import retrofit.client.Response

import rx.exceptions.OnErrorNotImplementedException
import rx.functions.Action1

import app.avatar.upload.ImageLoader
import app.callback.CacheModeListener
import app.callback.Resettable
import app.di2.ErrorCallback
import app.di2.GcmRegistrar
import app.di2.MediaPlayerState
import uk.co.valroro.dialog2.DialogHelper
import uk.co.valroro.dialog2.EmailConfirmationDialog
import uk.co.valroro.dialog2.ForceUpgradeDialog
import app.feed.postholder.PostCache
import app.feed.profile.ProfileFragment
import uk.co.valroro.logging.Logger
import app.core.common.events.EventDispatcher
import app.messaging.FileUploader
import app.navigation.DeepLinkHandler
import app.navigation.ErrorHandler
import app.navigation.MainNavigator
import app.navigation.NavHelper
import app.navigation.PermissionRequester
import app.navigation.ShareHelper
import app.navigation.StringResolver
import app.navigation.UserHelper
import net.dorveza.ConnectivityUtils
import app.repository.LiveStreamSource
import app.repository.MusicRepository
import app.broadcast.state.BroadcastState
import app.datastore.ContactsApi
import app.subscription.BillingServiceManager
import uk.co.valroro.subscription.SubscriptionInterface
import app.subscription.SubscriptionStatusManager
import app.subscription.WithSubscriptionManager
import app.theme.style.AttributeStyles
import app.ui.SnackbarHelper
import app.ui.common.ActionBarSettings
import app.ui.common.ActivityResultHelper
import app.ui.common.FeedMarker
import app.ui.common.FollowUnfollowButton
import app.ui.common.ProfileMarker
import app.ui.common.SearchType
import app.ui.common.ShareMarker
import app.ui.common.ToggleListener
import app.ui.common.ViewClickListener
import app.ui.fragment.BaseFragment2
import app.ui.fragment.StartupListener
import app.ui.fragment.StateFlag
import lib.context.ContextWrapperFactory

import uk.co.valroro.activity.UpdateUserActivity
import uk.co.valroro.activity.startup.PayWallActivity
import uk.co.valroro.activity.startup.PrePayWallActivity
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.api.response.StartupResponse
import uk.co.valroro.api.service.AvatarUploadService
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.api.service.HashtagFollowService
import uk.co.valroro.api.service.HashtagFollowingService
import uk.co.valroro.api.service.HashtagUnfollowService
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService
import uk.co.valroro.api.service.NotificationActivitiesTotalCountResponse
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService
import uk.co.valroro.api.service.PostDatabase
import uk.co.valroro.api.service.StartupService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.FMFriendRequestPn
import uk.co.valroro.deeplink.pn.FMMessagePn
import uk.co.valroro.deeplink.pn.GenericPn
import uk.co.valroro.deeplink.pn.LivePn
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import uk.co.valroro.domain.settings.UserSettingsActivity2
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.helpers.navmenu.Section
import uk.co.valroro.model.Configuration
import uk.co.valroro.model.HashTagFollowingResponse
import uk.co.valroro.model.NotificationCountData
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.common.LeftIconMode

/**
 * Shared base for the app's toolbar activities. It owns the toolbar widgets, the live stream and
 * notification banners, the equalizer indicator and the bottom navigation badge. It subscribes to
 * its data sources in onResume and drops those subscriptions again in onPause.
 */
@SuppressLint("Registered")
open class BaseActionBarActivity : BaseSubscribingActivity(), CacheModeListener , WithSubscriptionManager,
    ShareMarker, ProfileMarker, FeedMarker, Resettable, ToggleListener, SubscriptionInterface {

    /**
     * This is assigned at the end of onCreate. onPause and onResume dereference it with !!, so
     * neither may run before onCreate has finished.
     */
    private var discipleApplication: DiscipleApplication? = null

    // Action Bar Settings
    private var actionBarSettings: ActionBarSettings? = null

    @Inject
    lateinit var shareHelper: ShareHelper

    @Inject
    lateinit var avatarUploadService: AvatarUploadService

    @Inject
    lateinit var discipleLocationService: ImageLoader

    @Inject
    lateinit var navHelper: NavHelper

    @Inject
    lateinit var activityResultRouter: ActivityResultHelper

    @Inject
    lateinit var hashtagFollowingService: HashtagFollowingService

    @Inject
    lateinit var hashtagFollowService: HashtagFollowService

    @Inject
    lateinit var hashtagUnfollowService: HashtagUnfollowService

    @Inject
    lateinit var subscriptionStatusManager: SubscriptionStatusManager

    @Inject
    lateinit var mediaPlayerState: MediaPlayerState

    @Inject
    lateinit var liveStreamRepository: LiveStreamSource

    @Inject
    lateinit var musicRepository: MusicRepository

    @Inject
    lateinit var fmNotificationCountSubject: EventDispatcher

    @Inject
    lateinit var fmNotificationMsgSubject: FileUploader

    @Inject
    lateinit var startupService: StartupService

    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var appConnectivityError: ErrorCallback

    @Inject
    lateinit var jsonConfiguration: JsonConfiguration

    @Inject
    lateinit var gcmManager: GcmRegistrar

    @Inject
    lateinit var stringProvider: StringResolver

    @Inject
    lateinit var notificationActivitiesTotalCountService: NotificationActivitiesTotalCountService
    @Inject
    lateinit var notificationActivitiesMarkSeenService: NotificationActivitiesMarkSeenService
    @Inject
    lateinit var postDatabase2: PostCache
    @Inject
    lateinit var postDatabase: PostDatabase
    @Inject
    lateinit var localDataStorage: ContactsApi
    @Inject
    lateinit var permissionHelper: PermissionRequester

    // Live Stream Banner
    private var liveStreamBanner: View? = null

    // Notification Banner
    private var notificationBannerFm: View? = null
    private var notificationBannerChatText: TextView? = null
    private var notificationBannerChatClose: View? = null

    // Equalizer
    private var eqIndicator: ImageView? = null

    /**
     * This is assigned first thing in onCreate, because the header click, paywall, terms and music
     * player handlers all navigate through it.
     */
    lateinit var navigationHandler: MainNavigator
    var snackBars: SnackbarHelper? = null

    // MUSIC Stuff
    private var musicWatcher: Disposable? = null

    /**
     * This is a var because unsubscribeAll replaces it. A disposed CompositeDisposable immediately
     * disposes anything added to it later.
     */
    protected var compositeDisposable = CompositeDisposable()

    /**
     * This throws if it is called before onCreate has created the billing manager.
     */
    override fun getSubscriptionManager(): BillingServiceManager {
        return subscriptionManager!!
    }

    private var subscriptionManager: BillingServiceManager? = null

    val billingManager: BillingServiceManager
        get() = getSubscriptionManager()

    val snackbarHelper: SnackbarHelper?
        get() = snackBars

    /**
     * This is remembered so that onResume can apply the last search mode to a freshly looked-up
     * indicator.
     */
    private var searchType = SearchType.NONE

    /**
     * The routine which handles the 3 dots element on the profile screens.
     */
    private val threeDotsMenuListener = object : ViewClickListener {
        override fun onClick(view: View) {
            val menu = PopupMenu(this@BaseActionBarActivity, view)
            menu.inflate(R.menu.fmprofile_threedots_menu)
            menu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.fmprofile_block_user -> {
                        onBlockUser()
                        true
                    }
                    else -> false
                }
            }
            menu.show()
        }
    }

    /**
     * Click listener which is resonsible for handling the click on the header
     */
    private val onHeaderClickListener = View.OnClickListener {
        // Only navigate home when neither the activity nor a content fragment handles the header click
        if (!needsSubscription() && !hasVisibleContentFragment()) {
            // clearStack = false keeps the current back stack under the home screen.
            navigationHandler.navigateHome(clearStack = false)
        }
    }

    companion object {}

    /**
     * The base context is wrapped before super runs, so every resource lookup of this activity
     * goes through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextWrapperFactory.wrap(newBase))
    }

    /**
     * Searches through the fragments of the nav host. If there is at least one fragment with its flag set this will return true
     * otherwise false
     *
     * @return true only if there is one flagged StateFlag fragment
     */
    private fun hasVisibleContentFragment(): Boolean {

        // Loop through the fragments
        this.supportFragmentManager.fragments.forEach { fragment ->

            // Check if nested fragments are available
            if (fragment is NavHostFragment) {
                fragment.childFragmentManager.fragments.forEach { contentFragment ->

                    // Check if the current fragment is a StateFlag fragment with its flag set
                    if (contentFragment is StateFlag && contentFragment.isFlagSet()) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Can show the live stream banner if there is no fragment which checks the state or the state is matching
     *
     * @return true if we are ok
     */
    private fun canShowLiveStreamBanner(): Boolean {

        // The default is true, so the banner is allowed when there is no nav host or no visible
        // BaseFragment2. When several children are visible, the one last in the list wins.
        var isOk = true
        // Loop through the fragments
        this.supportFragmentManager.fragments.forEach { fragment ->

            // Check if nested fragments are available
            if (fragment is NavHostFragment) {
                fragment.childFragmentManager.fragments.forEach { contentFragment ->

                    // The last visible fragment decides
                    if (contentFragment is BaseFragment2) {
                        if (contentFragment.isVisible) {
                            isOk = contentFragment.canShowLiveStreamBanner()
                        }
                    }
                }
            }
        }
        return isOk
    }

    /**
     * Can show the FM notification banner if there is no fragment which checks the state or the state is matching.
     *
     * @return true if we are ok
     */
    fun canShowNotificationBanner(): Boolean {

        // The default is true when no visible BaseFragment2 objects. Like the live stream check,
        // the last visible child in the list wins.
        var isOk = true
        // Loop through the fragments
        this.supportFragmentManager.fragments.forEach { fragment ->

            // Check if nested fragments are available
            if (fragment is NavHostFragment) {
                fragment.childFragmentManager.fragments.forEach { contentFragment ->

                    // The last visible fragment decides
                    if (contentFragment is BaseFragment2) {
                        if (contentFragment.isVisible) {
                            isOk = contentFragment.canShowNotificationBanner()
                        }
                    }
                }
            }
        }
        return isOk
    }

    /**
     * Method to check if the current user has confirmed it's email address.
     */
    open fun checkConfirmedEmail(): Boolean {

        // This is null when there is no current user. In that case no dialog is shown and false is
        // returned; only an explicit false shows the dialog.
        val isEmailConfirmed = userHelper.currentUser()
                ?.checkEmailConfirmed(configurationService.latestConfiguration)

        // If the email is not checked...
        if (isEmailConfirmed == false) {

            // Make sure that the user knows that his email is not confirmed
            showEmailConfirmationDialog()
        }

        return isEmailConfirmed == true
    }

    /**
     * Checks if the user has an active internet connection
     */
    fun checkInternetConnection() {
        // A fresh helper is used here instead of snackBars, so this works even before onResume has
        // created that field.
        if (!ConnectivityUtils.isConnected(this)) {
            SnackbarHelper(this).showNoConnection()
        }
    }

    /**
     * Checks if the Terms & Conditions and Privacy Policy has been set by the user
     */
    private fun checkTcPP() {
        // This reads the latest configuration and the current user. When there is no user, nothing
        // is checked.
        val user = userHelper.currentUser()
        val configuration = configurationService.latestConfiguration

        // Check if there is no user model
        if (user == null) {

            // Do nothing
            return
        }

        // To check if PP or TC are in need of an update we need to compare the user versions with the configuration versions
        val needPrivacyPolicy = needsPrivacyPolicy()
        val needsTermsCondition = needsTermsConditions()

        // Extract the current user legal
        val legal = configuration.legal

        // This stays null when neither document needs accepting, and then no navigation happens.
        var needsLegal: TermsPolicyActivity.LegalType? = null

        // When both need to be opened
        if (needsTermsCondition && needPrivacyPolicy) {
            needsLegal = TermsPolicyActivity.LegalType.both
        }

        // When only privacy policy needs an update
        if (!needsTermsCondition && needPrivacyPolicy) {
            needsLegal = TermsPolicyActivity.LegalType.pp
        } else if (needsTermsCondition && !needPrivacyPolicy) { // When only terms and conditions needs an update
            needsLegal = TermsPolicyActivity.LegalType.tc
        }

        needsLegal?.let {

            // Navigate to the terms and policy activity
            navigationHandler.openTermsPolicy(it, legal, false, true)
        }
    }

    open fun getActionBarSettings(): ActionBarSettings? {
        return actionBarSettings
    }

    /**
     * The app's own configuration (menu, home screen, onboarding pages), as injected.
     */
    fun appConfiguration(): JsonConfiguration = jsonConfiguration

    /**
     * The server configuration; its latestConfiguration is the last one received.
     */
    fun configurationRepository(): ConfigurationServiceUncached = configurationService

    /**
     * Texts from the app's resources, such as plurals, for the screens shown in this activity.
     */
    val resourceProvider: ResourceProvider by lazy { ResourceProvider(this) }

    /**
     * Hides the visibility of the live stream banner
     */
    fun hideLiveStreamBanner() {
        liveStreamBanner?.visibility = View.GONE
    }

    /**
     * Hides the visibility of the notification banner
     */
    fun hideNotificationBanner() {
        notificationBannerFm?.visibility = View.GONE
    }

    /**
     * Lets the visible profile fragments block the user
     */
    fun onBlockUser() {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.fragments?.forEach {
                    if (it is ProfileFragment) {
                        it.blockUser()
                    }
                }
    }

    /**
     * This adds the notification red bubble to the bottom bar. The red bubble is used to show
     * some unviewed activity
     */
    fun addNotificationBadge() {
        // This assumes the layout has bottom_nav_view, that its first child is the menu view, and
        // that item index 2 is the notification item. Each call inflates one more badge view into
        // that item.
        val bottomNavigationView = window.decorView.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        val navigationMenu = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val menuView = navigationMenu.getChildAt(2) as BottomNavigationItemView
        val view = LayoutInflater.from(this).inflate(R.layout.notification_badge, navigationMenu, false)
        menuView.addView(view)
    }

    /**
     * Forgets the toolbar settings and search mode applied last, so the next settings rebuild
     * the toolbar in full.
     */
    override fun reset() {
        actionBarSettings = null
        searchType = SearchType.NONE
    }

    /**
     * Starts the equalizer in the toolbar when switched on and stops it when switched off.
     */
    override fun onToggled(isOn: Boolean) {
        stopStartEqAnimation(isOn)
    }

    /**
     * Called once the bottom navigation has its tabs: the notification tab gets its badge, which
     * setNotificationCentreBadge then shows or hides as the total count asked for here answers.
     */
    open fun onNavigationReady() {
        addNotificationBadge()
        notificationActivitiesTotalCountService.update()
    }

    /**
     * Called when a content fragment resumes: a banner that the fragment does not allow is hidden.
     */
    open fun onFragmentResumed() {
        if (!canShowLiveStreamBanner()) {
            hideLiveStreamBanner()
        }
        if (!canShowNotificationBanner()) {
            hideNotificationBanner()
        }
    }

    /**
     * Called with false when the app reports a connectivity error; screens that react to losing the
     * connection override it.
     */
    open fun onConnectivityChanged(connected: Boolean) {
    }

    open fun subscribe() {

        // The signal is sent, when the notification book has changed. This updates the total count of unread notifications.
        subscribe(fmNotificationCountSubject.countObservable(), object : Action1<NotificationCountData> {
            override fun call(t: NotificationCountData?) {

                // If no data is added
                if (t == null) {

                    Logger.debug("Requesting Notification data to server")

                    // Request data from server
                    startupService.update()
                } else {
                    Logger.debug("Got cached data for F&M Notifications count, NOT requesting to server")
                }
            }
        })

        // New pn found
        subscribe(fmNotificationMsgSubject.messageObservable(), object : Action1<BasePn> {
            override fun call(t: BasePn?) {

                t?.let {

                    when (it) {
                        is FMMessagePn -> showHideFmNotificationBanner(it)
                        is FMFriendRequestPn -> showNotificationBannerFR(it)
                        is GenericPn -> showNotificationBannerWallPost(it)
                        is LivePn -> showNotificationBannerWallPost(it)
                        else -> Logger.error("Unhandled Pn type: " + it.javaClass.simpleName)
                    }
                }
            }
        })

        // Something has changed on Startup.
        subscribe(startupService.asObservable(), object : Action1<StartupResponse> {
            override fun call(t: StartupResponse?) {
                t?.let {

                    val notificationBook = it.notificationCountData
                    fmNotificationCountSubject.publishCount(notificationBook)

                    // Request total unread Notification count
                    notificationActivitiesTotalCountService.update()

                    // Check whether terms and privacy policy need to be accepted
                    if (this@BaseActionBarActivity !is TermsPolicyActivity) {
                        checkTcPP()
                    }
                    val isLoggedIn = subscriptionStatusManager.isSubscriptionRequired()
                    val hasSubscription = subscriptionStatusManager.hasSubscription()
                    val isPayWall = this@BaseActionBarActivity is PayWallActivity
                    val isPrePayWall = this@BaseActionBarActivity is PrePayWallActivity
                    val isUpdateUser = this@BaseActionBarActivity is UpdateUserActivity
                    val isTermsPolicy = this@BaseActionBarActivity is TermsPolicyActivity

                    // The paywall opens only when a subscription is required and none is held. The
                    // paywall, pre-paywall, update-user and terms screens are excluded so they
                    // never open the paywall on top of themselves.
                    if (isLoggedIn && !hasSubscription && !isPayWall && !isPrePayWall && !isUpdateUser && !isTermsPolicy) {
                        navigationHandler.openPayWall(false)
                    }

                    // Fragments are notified even when the paywall has just been opened.
                    this@BaseActionBarActivity.onStartupUpdated(it)
                }
            }
        })

        // Something in the application configuration has been changed. Request the startup again.
        subscribe(configurationService.asObservable(), object : Action1<Configuration> {
            // A configuration change re-requests startup only when a user exists. That in turn
            // re-runs the legal and paywall checks above.
            override fun call(t: Configuration?) {
                if (userHelper.currentUser() != null) {
                    startupService.update()
                }
            }
        })

        subscribe(this.configurationService.errorObservable(), object : Action1<RetrofitError> {
            override fun call(t: RetrofitError?) {
            }
        })
    }

    /**
     * This runs on every onResume. It re-finds the banner and equalizer views in the current
     * content layout, and any view that is missing leaves its field null. The banner methods check
     * these fields for null.
     */
    private fun setupViews() {
        val liveStreamText = findViewById<TextView>(R.id.live_stream_text)
        val liveStreamBanner = findViewById<View>(R.id.live_stream_banner)
        val liveStreamCloseIndicator = findViewById<View>(R.id.live_stream_close)

        // Notification banner / chat view
        notificationBannerFm = findViewById(R.id.notification_banner_chat)
        notificationBannerChatText = findViewById(R.id.notification_banner_chat_text)
        notificationBannerChatClose = findViewById(R.id.notification_banner_chat_close)

        // Equalizer
        eqIndicator = findViewById(R.id.eq_indicator)

        this.liveStreamBanner = liveStreamBanner
    }

    override fun showEmailConfirmationDialog() {
        EmailConfirmationDialog.show(userHelper.currentUser()?.email, supportFragmentManager)
    }

    open fun stopMediaPlayerService() {
        val intent = Intent(this, MediaPlayerService3::class.java)
        intent.action = MediaPlayerService3.stopAction
        // The stop action goes through startService on the application context, so the service
        // receives it as a normal start command.
        application.startService(intent)
    }

    /**
     * The order matters. The window feature must be requested before super.onCreate and any
     * content is set, or the platform throws.
     */
    override fun onCreate(saved: Bundle?) {
        Logger.debug(this.javaClass.simpleName)

        // Nav
        navigationHandler = MainNavigator(this)

        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        // Fields are injected before super.onCreate so that code run from the superclass onCreate
        // can already use them.
        DiscipleApplication.appComponent.inject(this)


        window?.let {
            val settings = AttributeStyles.from(this)
            it.statusBarColor = settings.getColor("top_bar_background")
        }

        super.onCreate(saved)

        DiscipleApplication.appComponent.inject(this)


        // Billing service
        subscriptionManager = BillingServiceManager(this)
        // The billing manager is started here and stopped in onDestroy. It must exist before
        // onActivityResult and getSubscriptionManager are used.
        subscriptionManager?.start()

        // Application
        this.discipleApplication = application as DiscipleApplication
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Stop inappbillingservice
        this.subscriptionManager?.stop()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls see the newest intent instead of the one that first launched the
        // activity.
        setIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home arrow behaves exactly like the system back button.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        try {
            super.onPause()
        } catch (error: OnErrorNotImplementedException) {
            Crashlytics.logException(error)
        }

        // Everything subscribed in onResume is torn down here. Without this, each resume would add
        // a second copy of every handler.
        this.musicWatcher?.dispose()
        this.musicWatcher = null

        unsubscribeAll()
        subscriptions.clear()

        // Unregister the activity from the application
        discipleApplication!!.clearCurrentActivity()
        discipleLocationService.stop()
    }

    override fun onResume() {
        super.onResume()

        // Currently resumed activity
        discipleApplication!!.setCurrentActivity(this, this)

        // Snackbars
        if (snackBars == null) {
            this.snackBars = SnackbarHelper(this)
        }
        // The remembered search mode is re-applied because the indicator view may be new since the
        // last resume.
        this.setSearchIndicator(this.searchType)

        // Request location service
        val configuration = this.configurationService.latestConfiguration
        discipleLocationService.start(this, configuration)


        // Show or hide the Music Indicator Icon in the toolbar
        this.musicWatcher = musicRepository.playingState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { this.stopStartEqAnimation(it) }, Consumer<Throwable> {})

        // Check the state of the music player. ( Startet or Stopped )
        subscribe(mediaPlayerState.asObservable(), object : Action1<MediaPlayerState> {
            override fun call(t: MediaPlayerState?) {
                this@BaseActionBarActivity.stopStartEqAnimation(t!!.isPlaying())
            }
        })

        // Followed the hashtag and update the indicator
        subscribe(hashtagFollowService, object : Action1<Response> {
            override fun call(t: Response?) {
                // A follow request only starts from the indicator built in setActionBarSettings,
                // so actionBarSettings is already set when this runs.
                actionBarSettings!!.followUnfollowButton().setState(FollowUnfollowButton.State.unfollow)

                // Automatically update the followings
                hashtagFollowingService.update()
            }
        })

        // Unfollowed the hashtag and udpate the indicator
        subscribe(hashtagUnfollowService, object : Action1<String> {
            override fun call(t: String?) {
                actionBarSettings!!.followUnfollowButton().setState(FollowUnfollowButton.State.follow)

                // Automatically update the followings
                hashtagFollowingService.update()
            }
        })

        // Update failed. Show some info to the user
        subscribe(hashtagFollowService.errorObservable(), object : Action1<RetrofitError> {
            // The button state has not changed on failure. Redrawing it brings back the label that
            // the progress bar replaced when the request started.
            override fun call(t: RetrofitError?) {
                snackBars!!.show(getString(R.string.no_internet_connection))

                // Follow unfollow indicator with the current value
                val followUnfollowButton = actionBarSettings!!.followUnfollowButton()
                setFollowUnfollowIndicator(followUnfollowButton)
            }
        })

        // Update failed. Show some info to the user
        subscribe(hashtagUnfollowService.errorObservable(), object : Action1<RetrofitError> {
            override fun call(t: RetrofitError?) {
                snackBars!!.show(getString(R.string.no_internet_connection))

                // Follow unfollow indicator with the current value
                val followUnfollowButton = actionBarSettings!!.followUnfollowButton()
                setFollowUnfollowIndicator(followUnfollowButton)
            }
        })

        // Hashtag following status has been updated
        subscribe(hashtagFollowingService, object : Action1<HashTagFollowingResponse> {
            override fun call(t: HashTagFollowingResponse?) {
                if (actionBarSettings != null) {

                    // Update the follow unfollow indicator
                    setFollowUnfollowIndicator(actionBarSettings!!.followUnfollowButton())
                }
            }
        })

        subscribe(appConnectivityError.connectivityErrors(), object : Action1<Exception> {
            override fun call(t: Exception?) {
                snackBars!!.showNoConnection()
                onConnectivityChanged(false)
            }
        })

        // get new notifications count - here just get small update, ignore rest of data/response
        subscribe(notificationActivitiesTotalCountService, object : Action1<NotificationActivitiesTotalCountResponse> {
            override fun call(notificationActivitiesTotalCountResponse: NotificationActivitiesTotalCountResponse?) {
                // A null response counts as no new notifications. A non-null response must carry a
                // non-null totalCount; for example, 3 shows the badge and 0 hides it.
                val hasNewNotifications = notificationActivitiesTotalCountResponse != null && notificationActivitiesTotalCountResponse.totalCount!! > 0
                setNotificationCentreBadge(hasNewNotifications)
            }
        })

        // clear notification centre badge
        subscribe(notificationActivitiesMarkSeenService, object : Action1<Response> {
            override fun call(response: Response?) {
                setNotificationCentreBadge(false)
            }
        })

        // Update the indicator for equalizer
        this.stopStartEqAnimation(musicRepository.playingState().value)

        // The views must be looked up before the live stream and notification subscriptions below,
        // because their handlers read the banner fields.
        this.setupViews()

        // Observe live stream changes
        if (userHelper.currentUser() != null) {
            subscribeToLiveStreamBanner()
        }

        this.subscribe()

        // register for GCM
        if (userHelper.currentUser() != null) {
            gcmManager.register(this, null)
        }
    }

    /**
     * Listens to the state of the live stream. If the stream goes online / true / false. even when the user is on the feed or anywhere
     * It then shows a banner so the user can reach the stream
     */
    private fun subscribeToLiveStreamBanner() {
        // The disposable is added to compositeDisposable, so unsubscribeAll drops it on pause and
        // this method re-adds it on resume.
        compositeDisposable.add(this.liveStreamRepository.asObservable()
                .subscribe(Consumer<BroadcastState> { broadcastState ->
                    val user = userHelper.currentUser()
                    when (broadcastState) {
                        // STANDBY shows the "not yet live" text. It is shown only to users who
                        // cannot stream themselves, and only where the visible fragment allows it.
                        BroadcastState.STANDBY -> if ((user == null || !user.canStream()) && canShowLiveStreamBanner()) {
                            showLiveStreamBanner(false)
                        }
                        BroadcastState.LIVE -> {
                            // If the user doesn't have the stream right himself or the view does not allow to display the banner
                            if (user != null && user.canStream() || !canShowLiveStreamBanner()) {

                            } else {

                                // Show the live stream banner
                                showLiveStreamBanner(true)
                            }
                        }
                        // OFF always hides the banner, whatever the user or screen. Any other
                        // state leaves it unchanged.
                        BroadcastState.OFF -> hideLiveStreamBanner()
                        else -> {
                        }
                    }
                }))
    }

    override fun onRefresh() {

    }

    override fun showSubscriptionPrompt() {
        DialogHelper.showNoSubscription(this, getSubscriptionManager())
    }

    /**
     * Shows the force upgrade dialog or updates the arguments of the one already shown
     */
    override fun onCacheMode(forceUpgradeType: CacheModeListener.CacheMode?) {
        Logger.debug()
        // Showing a dialog fragment on a finishing activity is skipped.
        if (!isFinishing) {
            // An existing dialog is looked up by tag, so repeated calls update its arguments
            // instead of stacking a second dialog.
            var dialog = supportFragmentManager.findFragmentByTag("forceUpgradeDialog") as ForceUpgradeDialog?
            if (dialog == null) {
                dialog = ForceUpgradeDialog.newInstance(jsonConfiguration.enterpriseDistribution)
                dialog.show(supportFragmentManager, "forceUpgradeDialog")
            } else {
                dialog.arguments = ForceUpgradeDialog.createArguments(jsonConfiguration.enterpriseDistribution)
            }
            // The listener is attached on every call, because both a new dialog and one found by
            // tag need it. Upgrading finishes every activity in this task's affinity.
            dialog.setOnUpgradeClickListener(View.OnClickListener {
                finishAffinity()
            })
        }
    }

    /**
     * Shows the live stream banner
     *
     * @param isLive defines whether the stream is already live
     */
    open fun showLiveStreamBanner(isLive: Boolean) {
        val liveStreamBanner = this.findViewById<View>(R.id.live_stream_banner)

        val title = this.findViewById<TextView>(R.id.live_stream_text)
        val indicator = this.findViewById<View>(R.id.live_stream_close)

        // Check if we are allowed to have a live stream etc
        val section = jsonConfiguration.getSectionByType(Section.SectionType.live)

        // The banner is shown only when the configuration has a live section and the current
        // layout contains the banner.
        if (section != null && liveStreamBanner != null) {
            // Update the live stream header text
            if (isLive) {
                title.text = this.resources.getString(R.string.live_streaming_header)
            } else {
                title.setText(R.string.live_stream_banner)
            }
            // The listeners and visibility are applied after the banner's next layout pass. The
            // text is already set at this point.
            liveStreamBanner.post(Runnable {

                // Banner can be closed by the user if he doesn't want to see it
                // just for this session
                indicator.setOnClickListener {
                    this.hideLiveStreamBanner()
                }

                // Opens the live stream
                title.setOnClickListener {

                    DeepLinkHandler(this).openLive(false)
                    this.hideLiveStreamBanner()
                }

                // Hide the notification banner while the live stream banner is shown
                if (this.notificationBannerFm != null) {
                    if (this.notificationBannerFm!!.visibility == View.VISIBLE) {
                        this.notificationBannerFm!!.visibility = View.GONE
                    }
                }

                liveStreamBanner.visibility = View.VISIBLE
            })
        }
    }

    /**
     * Unsubscribes from all the current subscribing actions
     */
    open fun unsubscribeAll() {

        // Unsubscribing does not empty the list; onPause clears it afterwards.
        subscriptions.forEach {

            // Unsubscribe
            it.unsubscribe()
        }
        compositeDisposable.dispose()

        // disposable cant then be reused so create a new one
        // that way fragments from backstack can listen to events
        compositeDisposable = CompositeDisposable()
    }

    /**
     * This requires a current user. It is true only when the agreed version is strictly older and
     * the policy has a URL. For example, agreed 2 with config 3 gives true, and 3 with 3 gives
     * false. Missing legal data gives false.
     */
    private fun needsPrivacyPolicy(): Boolean {
        val configuration = configurationService.latestConfiguration
        val legal = configuration.legal
        val agreedLegal = userHelper.currentUser()!!.agreedLegal
        var needsUpdate = false
        if (legal != null && agreedLegal != null && legal.privacyPolicy != null) {
            val agreedVersion = agreedLegal.privacyPolicyVersion
            val version = legal.privacyPolicy.version
            val url: CharSequence? = legal.privacyPolicy.url
            if (agreedVersion < version && !url.isNullOrEmpty()) {
                needsUpdate = true
            }
        }
        return needsUpdate
    }

    /**
     * This uses the same rule as needsPrivacyPolicy, applied to the terms and conditions version
     * and URL.
     */
    private fun needsTermsConditions(): Boolean {
        val configuration = configurationService.latestConfiguration
        val agreedLegal = userHelper.currentUser()!!.agreedLegal
        val legal = configuration.legal
        var needsUpdate = false
        if (legal != null && agreedLegal != null && legal.termsConditions != null) {
            val agreedVersion = agreedLegal.termsConditionsVersion
            val version = legal.termsConditions.version
            val url: CharSequence? = legal.termsConditions.url
            if (agreedVersion < version && !url.isNullOrEmpty()) {
                needsUpdate = true
            }
        }
        return needsUpdate
    }

    fun showSnackbar(textResId: Int) {
        this.snackBars!!.show(textResId)
    }

    /**
     * The live stream as the broadcast screen names it: its state, its viewers and its channels.
     */
    val messagingRepository: LiveStreamSource
        get() = liveStreamRepository

    /**
     * The visible content fragment of the nav host, which decides how the bars look.
     */
    private fun visibleContentFragment(): BaseFragment2? =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                    ?.lastOrNull { it is BaseFragment2 && it.isVisible } as BaseFragment2?

    /**
     * Shows or hides the toolbar as the visible content fragment asks, with its settings.
     */
    fun setupToolbar() {
        val fragment = visibleContentFragment() ?: return
        findViewById<View>(R.id.actionbar_layout)?.visibility = fragment.getActionBarVisibility()
        setActionBarSettings(fragment.getActionBarSettings())
    }

    /**
     * Shows or hides the bottom navigation as the visible content fragment asks.
     */
    fun setupNavigation() {
        val fragment = visibleContentFragment() ?: return
        findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.visibility = fragment.getBottomNavBarVisibility()
    }

    /**
     * Colours the status bar like the top bar of the theme.
     */
    fun setupStatusBar() {
        window.statusBarColor = AttributeStyles.from(this).getColor("top_bar_background")
    }

    open fun setSearchIndicator(searchType: SearchType) {
        this.searchType = searchType
        // The mode is stored before the null return, so onResume can apply it once the indicator
        // exists.
        val indicator = this.findViewById<View>(R.id.search_indicator) ?: return

        when (this.searchType) {
            SearchType.NONE -> indicator.visibility = View.GONE
            SearchType.HASHTAG -> {
                indicator.visibility = View.VISIBLE
                indicator.setOnClickListener { MainNavigator(this).openSearchHashtag() }
            }
            SearchType.ARCHIVE -> {
                indicator.visibility = View.VISIBLE
                indicator.setOnClickListener { MainNavigator(this).openSearchArchive() }
            }
            else -> {
            }
        }

    }

    open fun setShareUrl(url: String?, title: String?) {
        val indicator = this.findViewById<ImageView>(R.id.share_indicator)

        if (indicator != null) {
            if (url != null) {

                // Show the indicator since we can post this url
                indicator.visibility = View.VISIBLE
                // When no title is given, the literal "Title" is shared.
                indicator.setOnClickListener { shareHelper.shareLink(url, title ?: "Title", this) }
            } else {
                indicator.visibility = View.GONE
            }
        }
    }

    fun setSettingsCog(visibility: Boolean?) {
        val indicator = this.findViewById<ImageView>(R.id.settings_button)

        if (indicator != null) {
            // A null argument throws here.
            if (visibility!!) {
                indicator.visibility = View.VISIBLE

                indicator.setOnClickListener {
                    startActivity(Intent(this, UserSettingsActivity2::class.java))
                }
            } else {
                indicator.visibility = View.GONE
            }
        }
    }

    fun setInfoButton(enable: Boolean) {
        val indicator = this.findViewById<ImageView>(R.id.info_indicator)

        if (indicator != null) {
            indicator.visibility = if (enable) View.VISIBLE else View.GONE
            // The listener is set only when the button is enabled. Disabling only hides the view
            // and keeps the old listener.
            if (enable) {
                indicator.setOnClickListener(onHeaderClickListener)
            }
        }
    }

    fun setSaveButton(enable: Boolean) {
        val saveButton = this.findViewById<TextView>(R.id.profile_save_button)
        saveButton?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Shows or hides the notification centre badge in the bottom navigation
     */
    private fun setNotificationCentreBadge(showAlert: Boolean?) {
        // This uses the same layout assumption as addNotificationBadge, with item index 2. Nothing
        // changes until that method has added a view with the badge id.
        val bottomNavigationView = window.decorView.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        if (bottomNavigationView != null) {
            val navigationMenu = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            val menuView = navigationMenu.getChildAt(2) as BottomNavigationItemView
            val badge = menuView.findViewById<View>(R.id.badge)
            if (badge != null) {
                if (showAlert!!) {
                    badge.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the badge's space in the item.
                    badge.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Updates the follow / unfollow indicator in the toolbar for the given hashtag button
     */
    private fun setFollowUnfollowIndicator(button: FollowUnfollowButton) {
        val followUnfollowIndicator = this.findViewById<TextView>(R.id.follow_unfollow_indicator)
        val unfollowBar = this.findViewById<ProgressBar>(R.id.follow_progress)
        val followUnfollowContainer = this.findViewById<ViewGroup>(R.id.follow_unfollow_container)

        // Only the text view is checked for null. The container and progress bar must exist
        // whenever it does.
        if (followUnfollowIndicator != null) {
            when (button.state()) {
                FollowUnfollowButton.State.follow -> {
                    followUnfollowContainer.visibility = View.VISIBLE
                    followUnfollowIndicator.visibility = View.VISIBLE
                    unfollowBar.visibility = View.GONE
                    followUnfollowIndicator.text = getString(R.string.hashtag_follow)
                    followUnfollowIndicator.setTextColor(AttributeStyles.from(this).getColor("top_bar_tint"))
                    followUnfollowIndicator.visibility = View.VISIBLE
                    // The label is swapped for the progress bar and the follow request is sent.
                    // The follow success and error handlers in onResume redraw the indicator.
                    followUnfollowIndicator.setOnClickListener {
                        followUnfollowIndicator.visibility = View.GONE
                        unfollowBar.visibility = View.VISIBLE
                        hashtagFollowService.update(button.hashtag())
                    }
                }
                FollowUnfollowButton.State.unfollow -> {
                    followUnfollowContainer.visibility = View.VISIBLE
                    followUnfollowIndicator.visibility = View.VISIBLE
                    unfollowBar.visibility = View.GONE
                    followUnfollowIndicator.text = getString(R.string.hashtag_unfollow)
                    followUnfollowIndicator.setTextColor(AttributeStyles.from(this).getColor("top_bar_text"))
                    followUnfollowIndicator.visibility = View.VISIBLE
                    followUnfollowIndicator.setOnClickListener {
                        // Ask for confirmation before unfollowing
                        ErrorHandler.confirmUnfollow(this, button.hashtag()!!) {
                            followUnfollowIndicator.visibility = View.GONE
                            unfollowBar.visibility = View.VISIBLE
                            hashtagUnfollowService.update(button.hashtag())
                        }
                    }
                }
                // The hidden state also clears the listener, so a gone indicator cannot fire a
                // request.
                FollowUnfollowButton.State.none -> {
                    followUnfollowContainer.visibility = View.GONE
                    followUnfollowIndicator.visibility = View.GONE
                    followUnfollowIndicator.setOnClickListener(null)
                }
                else -> {
                }
            }
        }
    }

    /**
     * @param settings the actionbar settings for this view
     */
    open fun setActionBarSettings(settings: ActionBarSettings?) {

        if (settings == null) {
            Logger.debug("Hmm Actionbar settings null? well lets ignore it.")
            return
        }

        // If actionbar has not changed, leave!
        if (settings == actionBarSettings) {
            return
        }

        // Get the spacer and image view
        val activitySpacer = this.findViewById<android.view.View>(R.id.toolbar_spacer)
        val toolbarImage = this.findViewById<ImageView>(R.id.toolbar_image)
        val toolbarBackgroundLayer = this.findViewById<android.view.View>(R.id.appbar_layout)
        val toolbarText = this.findViewById<TextView>(R.id.toolbar_text)
        val threeDotsUserProfile = this.findViewById<ImageView>(R.id.three_dots_user_profile)
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)

        // The toolbar is set as the support action bar on every change of settings.
        setSupportActionBar(toolbar)

        // Show or hide the area under the actionbar
        activitySpacer?.visibility = settings.spacerVisibility()
        toolbarImage?.visibility = settings.imageVisibility()

        toolbarBackgroundLayer?.setBackgroundColor(AttributeStyles.from(this).getColor(settings.backgroundColorKey()))

        // Whenever the actionbar is visible or not
        if(toolbarBackgroundLayer != null) {
        if (settings.isVisible()) {
            toolbarBackgroundLayer.visibility = View.VISIBLE
        } else {
            toolbarBackgroundLayer.visibility = View.GONE
          }
        }

        // Check if the selected resource in the actionbar is a gradient drawable
        val isDrawable = ContextCompat.getDrawable(this, settings.backgroundResource()) is GradientDrawable

        // Check if the image is null, so that we can display some text in the settings
        val isImageUrlEmpty = toolbarImage == null
        val isImageResourceEmpty = settings.imageVisibility() != View.VISIBLE

        // Show or hide the text in the actionbar since we have not image or the image is a gradient
        if (toolbarText != null) {
            toolbarText.visibility = settings.textVisibility()
            toolbarText.text = settings.headerText()

            // With a gradient or without an image the text handles the header click
            if (isDrawable || isImageResourceEmpty) {
                toolbarText.setOnClickListener(onHeaderClickListener)

                // When we are ready to modify the UI
                toolbarText.post {

                    // Make sure we have something set
                    var headerText = settings.headerText()

                    // In case there is no header text set for the toolbar make sure to set a default
                    if (TextUtils.isEmpty(headerText)) {
                        headerText = getString(R.string.header_text)
                    }

                    if (TextUtils.isEmpty(headerText)) {
                        headerText = getString(R.string.app_name)
                    }

                    toolbarText.text = headerText

                    // The text shrinks from 20 down to 10 in steps of 1. The unit 1 is
                    // TypedValue.COMPLEX_UNIT_DIP.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(toolbarText, 10, 20, 1, 1)

                }
            }
        }

        // If we use an image in the background
        if (!isImageUrlEmpty) {
            toolbarImage!!.setOnClickListener(onHeaderClickListener)
        }

        // Set the onclick listener for the 3 dots icon in the top right corner so that whenever an admin is viewing a:
        // 1) user profile
        // 2) fm profile
        // They should see a dropdown menu with the block user option present
        settings.setupThreeDots(threeDotsUserProfile, threeDotsMenuListener, this)

        // Set back button
        this.setBackButton(settings.leftIconMode(), toolbar)
        this.setSearchIndicator(settings.searchType())
        this.setFollowUnfollowIndicator(settings.followUnfollowButton())
        this.setSettingsCog(settings.showSettingsCog())
        this.setSaveButton(settings.showSaveButton())
        this.setInfoButton(settings.showInfoButton())

        // The settings are stored only after the toolbar has been rebuilt. The equality check
        // above therefore compares against the last settings that were fully applied.
        this.actionBarSettings = settings

        // reset the equalizer indicator
        this.stopStartEqAnimation(musicRepository.playingState().value)
    }

    /**
     * Sets the back button on toolbar.
     * @param mode LeftIconMode decides the visibility of the icon - none = invisible/gone, back = the iconback arrow , close = the iconclose arrow
     */
    @SuppressLint("RestrictedApi")
    fun setBackButton(mode: LeftIconMode?, toolbar: Toolbar?) {
        if (mode == LeftIconMode.BACK || mode == LeftIconMode.CLOSE) {
            // BACK uses the up arrow and CLOSE the close icon. Null or any other mode removes the
            // navigation icon.
            val id = if (mode ==  LeftIconMode.BACK) R.drawable.up_arrow else R.drawable.ic_baseline_close_24px
            val drawbale = AppCompatDrawableManager.get().getDrawable(this, id)
            drawbale.setColorFilter(AttributeStyles.from(this).getColor("top_bar_tint"), PorterDuff.Mode.SRC_ATOP)
            toolbar?.navigationIcon = drawbale
            toolbar?.setNavigationOnClickListener {
                onBackPressed()
            }
        } else {
            toolbar?.navigationIcon = null
        }

        toolbar?.navigationIcon?.setColorFilter(AttributeStyles.from(this).getColor("top_bar_tint"), PorterDuff.Mode.SRC_ATOP)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val contentFragmentBookmark =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Only the direct children of the nav host receive the result. Without a nav host, nothing
        // does.
        val contentFragmentBookmarks =
                contentFragmentBookmark?.childFragmentManager?.fragments ?: return
        contentFragmentBookmarks.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Whenever the billing service receives a result the billing service will be called within an activity.
     * Once the billing service has handles the result this method keeps the chain going and lets the
     * child activities know the result of this activity. The child activities can handle such
     * results.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, pData: Intent?) {
        Logger.debug(requestCode, resultCode)

        // The order is: super, billing, location, the result router, the nav host children, and
        // finally the purchase refresh.
        super.onActivityResult(requestCode, resultCode, pData)

        // Pass onActivityResult to BillingServiceManager
        subscriptionManager?.onActivityResult(requestCode, resultCode, pData)


        discipleLocationService.onActivityResult(requestCode, resultCode, pData)
        activityResultRouter.handleActivityResult(requestCode, resultCode, pData, this)

        // Get the nav host fragment
        val contentFragmentBookmark =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        val contentFragmentBookmarks =
                contentFragmentBookmark?.childFragmentManager?.fragments

        contentFragmentBookmarks?.forEach {
            it.onActivityResult(requestCode, resultCode, pData)
        }

        if (resultCode == android.app.Activity.RESULT_OK) {
            // A missing extra counts as not purchased, so only an OK result with the flag set
            // triggers a refresh.
            if (pData?.getBooleanExtra(PurchaseActivity.EXTRA_PURCHASED, false) ?: false) {
                this.onRefresh()
            }
        }
    }

    /**
     * Stops / Starts the equalizer in the actionbar
     */
    private fun stopStartEqAnimation(isPlaying: Boolean?) {
        // A null value is treated as not playing. The indicator's drawable must be an
        // AnimationDrawable, or the cast throws.
        if (eqIndicator != null) {
            eqIndicator!!.visibility = if (isPlaying == true) View.VISIBLE else View.GONE

            // Music is playing...
            if (isPlaying == true) {

                // In case the user want's to navigate to the music player.
                this.eqIndicator!!.setOnClickListener {
                    this.navigationHandler.openMusicPlayer()
                }

                // The equalizer indicator is animated. So we have to start or stop the animation of the indicator.
                (this.eqIndicator!!.drawable as AnimationDrawable).start()
            } else {
                (this.eqIndicator!!.drawable as AnimationDrawable).stop()
            }
        }
    }

    /**
     * On pre-Lollipop devices shows the access dialog when the last stored access time is too old.
     */
    override fun checkAccess(subscriberOnly: Boolean) {

        // This runs only for subscriber-only content on devices before Lollipop. The time since
        // the stored access time is compared with the fixed threshold, and the dialog's callback
        // resets the stored time.
        if (subscriberOnly && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val current = System.currentTimeMillis()
            val accessReady = current - localDataStorage.lastAccessTime()
            if (accessReady > 1209600L) {
                ErrorHandler.showAccessDialog(this) {
                    localDataStorage.resetAccessTime()
                }
            }
        }
    }

    /**
     * Shows a specific notification banner for F&M message pn
     */
    private fun showHideFmNotificationBanner(pn: FMMessagePn) {
        // FM message notifications reuse the wall post banner. The same check runs again inside
        // it.
        if (canShowNotificationBanner()) {
            showNotificationBannerWallPost(pn)
        }
    }

    open fun showNotificationBannerWallPost(pn: BasePn?) {

        if (canShowNotificationBanner()) {
            showNotificationBanner(View.OnClickListener {
                this@BaseActionBarActivity.hideNotificationBanner()
                // Tapping the banner hides it first, then opens the notification on top of the
                // current back stack.
                pn?.let { it.open(this@BaseActionBarActivity, switchActivity = false) }
            }, pn?.message())
        }

    }

    open fun showNotificationBannerFR(pn: FMFriendRequestPn?) {
        if (canShowNotificationBanner()) {
            showNotificationBannerWallPost(pn)
        }
    }

    /**
     * Shows the notification banner and sends the user to the Message screen
     *
     * @param listener the listener who is listening for changes
     * @param message  defines the text
     */
    fun showNotificationBanner(listener: View.OnClickListener?, message: String?) {
        // This needs both banner views. The live stream banner takes precedence, so nothing is
        // shown while it is visible.
        if (liveStreamBanner != null && notificationBannerFm != null) {

            // do not display if live stream banner is displayed
            if (liveStreamBanner!!.visibility == View.VISIBLE) {
                return
            }

            // A null message throws, and an empty message shows nothing.
            if (message!!.isEmpty()) {
                return
            }

            notificationBannerChatText?.text = message
            notificationBannerChatClose?.setOnClickListener { hideNotificationBanner() }
            notificationBannerChatText?.setOnClickListener({ v ->
                // Listener can be null. We should also make sure that
                // we dont start an click listener if we are on the termsandpolicy screen
                if (listener != null && this !is TermsPolicyActivity) {
                    listener.onClick(v)
                }

                // Hide the banner after the click
                hideNotificationBanner()
            })

            (notificationBannerFm!!).visibility = View.VISIBLE

        }
    }

    /**
     * @param startupResponse here which has changed
     */
    open fun onStartupUpdated(startupResponse: StartupResponse) {

        // Get the nav host fragment
        val contentFragmentBookmark = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        // Only the direct children of the nav host that implement StartupListener receive the
        // response. Without a nav host, nothing happens.
        val contentFragmentBookmarks = contentFragmentBookmark?.childFragmentManager?.fragments

        contentFragmentBookmarks ?: return

        // Loop through all fragments
        contentFragmentBookmarks.forEach {

            // Inject
            if (it is StartupListener) {
                it.onStartupResponse(startupResponse)
            }
        }
    }

    /**
     * This returns true when a subscription is held or the argument is exactly false. With no
     * subscription, both null and true show the prompt and return false.
     */
    open fun checkSubscriptionOrEmail(hasSubscription: Boolean?): Boolean {
        return (subscriptionStatusManager.hasSubscription() || hasSubscription == false).apply {
            if(!this) showSubscriptionPrompt()
        }


    }

    /**
     * Whether the user may use content that is subscriberOnly: anyone may use the rest, only a
     * subscriber the subscriber-only content.
     */
    fun isSubscribed(subscriberOnly: Boolean): Boolean = !subscriberOnly || subscriptionStatusManager.hasSubscription()

    /**
     * Whether the paid access the app asks for is settled: when the configuration requires a
     * subscription of signed-in users, only one who holds it passes.
     */
    /**
     * Whether the user may open content that is premiumOnly; when not, the premium dialog is shown.
     */
    fun checkPremiumAccess(premiumOnly: Boolean): Boolean =
        isSubscribed(premiumOnly).also { if (!it) showPremiumDialog() }

    fun showPremiumDialog() = DialogHelper.showPremiumDialog(this, supportFragmentManager)

    /**
     * The fragment manager the activity's dialogs are shown with.
     */
    fun getDialogHost(): androidx.fragment.app.FragmentManager = supportFragmentManager

    fun isBillingEnabled(): Boolean =
        !subscriptionStatusManager.isSubscriptionRequired() || subscriptionStatusManager.hasSubscription()

    /**
     * What the post screens use from the activity: the signed-in user, who may see what, the
     * shared post caches and the handler of links.
     */
    fun accountManager(): UserHelper = userHelper

    fun membershipChecker(): SubscriptionStatusManager = subscriptionStatusManager

    fun postCache(): PostCache = postDatabase2

    fun modelDatabase(): PostDatabase = postDatabase

    fun linkHandler(): DeepLinkHandler = DeepLinkHandler(this)

    /**
     * The group of the wall shown, when the visible screen is a wall.
     */
    fun currentFeed(): Group? = (visibleContentFragment() as? WallFragment)?.currentGroup()

    /**
     * Members-only content needs a subscription, which the premium dialog offers.
     */
    fun showMembershipRequired() {
        DeepLinkHandler(this).openPremium(false)
    }

    fun showEmailConfirmationRequired() {
        showEmailConfirmationDialog()
    }

    /**
     * True when the user may use the content; otherwise the premium dialog shows.
     */
    fun checkMembership(membersOnly: Boolean): Boolean {
        if (!membershipChecker().hasAccess(membersOnly)) {
            showMembershipRequired()
            return false
        }
        return true
    }

    /**
     * True when the user's email is confirmed; otherwise the confirmation dialog shows.
     */
    fun checkEmailConfirmation(): Boolean = checkConfirmedEmail()

    /**
     * Subclasses override this. When it is true, the header click does not navigate home.
     */
    open fun needsSubscription() = false
}
