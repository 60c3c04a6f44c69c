/*
 * Provides a base fragment that has its dependencies injected in onCreate and then keeps the host
 * window and bars in step with each subclass. onCreateView and onResume clear the no-limits layout
 * flag. onViewCreated sets the status bar colour and binds views, and both onViewCreated and
 * onResume apply the action bar settings and bar visibilities that subclasses choose by overriding
 * hooks. Rx subscriptions made through subscribeTo last until the next onPause, which also hides
 * the keyboard. The subscription and email gates show a prompt or dialog and return false when
 * access is refused.
 */
package app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.avatar.upload.ImageLoader
import app.di.BaseActionBarActivity
import app.di2.ErrorCallback
import app.core.common.events.EventDispatcher
import app.feed.postholder.PostCache
import uk.co.valroro.logging.Logger
import app.navigation.UserHelper
import app.subscription.BillingServiceManager
import app.subscription.BillingServiceProvider
import app.subscription.SubscriptionPromptListener
import app.subscription.SubscriptionStatusManager
import app.theme.style.currentTheme
import app.trace.TraceRecorder
import app.ui.common.ActionBarSettings
import app.ui.common.ActivityResultHelper
import butterknife.ButterKnife
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import rx.Observable
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.service.AvatarUploadService
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog2.DialogHelper
import uk.co.valroro.dialog2.EmailConfirmationDialog
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.rollingstones.R

abstract class BaseFragment2 : Fragment(), StateCheck, StateFlag, SubscriptionPromptListener {

    @Inject
    lateinit var subscriptionStatusManager: SubscriptionStatusManager

    @Inject
    lateinit var jsonConfiguration: JsonConfiguration

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var avatarUploadService: AvatarUploadService

    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    @Inject
    lateinit var fmNotificationCountSubject: EventDispatcher

    @Inject
    lateinit var appConnectivityError: ErrorCallback

    @Inject
    lateinit var discipleLocationService: ImageLoader

    /**
     * Reads through to the injected discipleLocationService field, so it throws like any unset
     * lateinit property if read before onCreate has injected it.
     */
    val imageLoader: ImageLoader
        get() = discipleLocationService

    @Inject
    lateinit var postCache: PostCache

    @Inject
    lateinit var activityResultRouter: ActivityResultHelper

    /**
     * Holds every subscription made by subscribeTo. unsubscribeAll clears it rather than
     * unsubscribing it, so it can still take new subscriptions after a pause.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Defaults to getBottomNavBarVisibility(), so a subclass may override either this property or
     * that method.
     */
    protected open val bottomNavVisibility: Int
        get() = getBottomNavBarVisibility()

    open val routerConfig: ActionBarSettings?
        get() = getActionBarSettings()

    open fun getActionBarSettings(): ActionBarSettings? = null

    open fun getBottomNavBarVisibility(): Int = View.VISIBLE

    open fun getActionBarVisibility(): Int = View.VISIBLE

    /**
     * The host activity's names for canShowLiveStreamBanner and canShowNotificationBanner.
     */
    fun allowsLiveStreamBanner(): Boolean = canShowLiveStreamBanner()

    fun allowsNotificationBanner(): Boolean = canShowNotificationBanner()

    /**
     * The default of false means back is not consumed, and isStateCheckPassed returns this same
     * result.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * Whether the host may show its live stream banner over this fragment; a screen that shows
     * the stream itself says no.
     */
    open fun canShowLiveStreamBanner(): Boolean = true

    /**
     * Whether the host may show its notification banner over this fragment.
     */
    open fun canShowNotificationBanner(): Boolean = true

    //region subscription prompt
    override fun isFlagSet() = false
    override fun showSubscriptionPrompt(): Unit = run {
        DialogHelper.showSubscriptionDialog(activity, subscriptionManager)
    }

    override fun showEmailNotConfirmed(): Unit = run {
        EmailConfirmationDialog.show(userHelper.user?.email, childFragmentManager)
    }
    //endregion

    override fun isStateCheckPassed() = onBackPressed()

    open fun shouldKeepState(): Boolean = true

    open fun shouldRestoreState(): Boolean = true

    /**
     * Returns true when subscribed, or when emailConfirmed is exactly false; for true or null
     * without a subscription it shows the subscription prompt and returns false.
     */
    open fun checkSubscriptionOrEmail(emailConfirmed: Boolean?): Boolean {
        return if (subscriptionStatusManager.isSubscribed || emailConfirmed == false) {
            true
        } else {
            showSubscriptionPrompt()
            false
        }
    }

    open fun checkSubscription(): Boolean {
        return if (subscriptionStatusManager.isSubscribed) {
            true
        } else {
            showSubscriptionPrompt()
            false
        }
    }

    /**
     * A null user gives null here, which means no dialog and a false result; only an explicit
     * false shows the email dialog.
     */
    open fun isEmailConfirmed(): Boolean {
        val safeConfirmed = userHelper.user?.checkEmailConfirmed(configurationService.getLatestConfiguration())

        if (safeConfirmed == false)
            showEmailNotConfirmed()

        return safeConfirmed == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceRecorder.getInstance().trace(this, true)
        Logger.logLifecycle(this)
        super.onCreate(savedInstanceState)

        // Injection runs after super.onCreate, so reading any @Inject field before this point
        // throws an uninitialized-property exception.
        DiscipleApplication.appComponent.inject(this)
        TraceRecorder.getInstance().trace(this, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val currentActivity = activity
        // Resets the window flag each time a view is created, and again in onResume, whatever an
        // earlier screen left on the window.
        currentActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        Logger.logLifecycle(this)
        super.onPause()

        val activity = activity
        // Hides the soft keyboard against the decor view's window token, so a keyboard opened on
        // this screen doesn't stay up once it pauses.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)

        // Ends every subscribeTo subscription, so anything still needed after the fragment comes
        // back must be subscribed again, for example in onResume.
        unsubscribeAll()
    }

    override fun onResume() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onResume()

        // Applied here as well as in onViewCreated, so bars changed by another screen while this
        // one was paused are set again on resume.
        updateBarsVisibility()
        (activity as? BaseActionBarActivity)?.onFragmentResumed()
    }

    /**
     * Has no effect unless the host is a BaseActionBarActivity.
     */
    fun lockOrientation(orientation: Int) {
        val act = activity
        if (act is BaseActionBarActivity)
            act.requestedOrientation = orientation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the colour from the current theme's top_bar_background key on every view creation.
        activity?.window?.statusBarColor = currentTheme().getColor("top_bar_background")
        Logger.logLifecycle()
        super.onViewCreated(view, savedInstanceState)
        // Binds this fragment's ButterKnife-annotated fields to the view just created.
        ButterKnife.bind(this, view)

        updateBarsVisibility()
    }

    /**
     * Subclasses choose visibility by overriding routerConfig, bottomNavVisibility and
     * getActionBarVisibility().
     */
    protected fun updateBarsVisibility() {
        // Action bar settings reach only a BaseActionBarActivity host; the two view lookups below
        // work on any activity and do nothing when the fragment is detached or the id isn't in the
        // layout.
        val activity = activity
        if (activity is BaseActionBarActivity)
            activity.setActionBarSettings(routerConfig)

        val bnv = activity?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        bnv?.visibility = bottomNavVisibility

        val actionBar = activity?.findViewById<View>(R.id.actionbar_layout)
        actionBar?.visibility = getActionBarVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The subscription lives until unsubscribeAll, which onPause calls.
     */
    protected fun <T> subscribeTo(observable: Observable<T>, action1: Action1<T>) {
        subscriptions.add(observable.subscribe(action1))
    }

    fun unsubscribeAll() {
        subscriptions.clear()
    }

    /**
     * Returns null without logging when detached, and null with a log line when attached to an
     * activity that isn't a BillingServiceProvider. showSubscriptionPrompt hands this value, null
     * included, to the dialog helper.
     */
    protected val subscriptionManager: BillingServiceManager?
        get() {
            val activity = activity
            return if (activity is BillingServiceProvider) {
                activity.billingServiceManager
            } else {
                if (activity != null) {
                    Logger.log("Unable to get subscription manager from activity: " + activity.javaClass.simpleName)
                }
                null
            }
        }
}
