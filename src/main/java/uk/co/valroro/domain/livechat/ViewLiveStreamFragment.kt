/*
 * Runs a live-stream viewing screen whose child fragments supply the player, the stream listener
 * and the chat listener, while a shared view model drives playback and chat. Children are captured
 * in onAttachFragment, onResume hands this fragment and the player to the view model's start, and
 * onPause pauses it. Commenting goes through a dialog shown only after the subscription and email
 * checks pass, and its text reaches the view model through onClickPositive. The screen may rotate
 * while open, goes back to portrait on destroy, stays awake while resumed, and re-hides the system
 * bars in landscape.
 */
package uk.co.valroro.domain.livechat

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import app.di.BaseActionBarActivity
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.application.DiscipleApplication
import app.trackers.LiveStreamTracker
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import app.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import app.ui.fragment.BaseFragment2
import uk.co.valroro.fragment.PostOnLiveStreamFragment
import uk.co.valroro.helpers.AlertHelper
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.listeners.LiveStreamListener
import app.callback.NoOpSessionListener
import app.callback.NoOpValueListener
import uk.co.valroro.listeners.UiRefreshListener
import uk.co.valroro.livestream.StreamMessage
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import uk.co.valroro.view.PlayerView

/**
 * Acts as the callback target for the comment dialog, the chat fragment and the player fragment,
 * and as the view the view model reports to.
 */
class ViewLiveStreamFragment : BaseFragment2(),
        View.OnSystemUiVisibilityChangeListener,
        PostOnLiveStreamFragment.OnPostCommentListener,
        LiveStreamChatFragment.WriteCommentCallback,
        ExoPlayerFragment2.ExoPlayerFragmentListener,
        UiRefreshListener,
        VMProvider<ViewLiveStreamActivityVM>, ViewLiveStreamView {

        /**
         * Each injected field is filled by appComponent.inject in onCreateView; reading one
         * earlier throws, because they are lateinit.
         */
        @Inject lateinit var discipleLogger: DiscipleLogger
        @Inject lateinit var liveStreamRepository3: LiveStreamRepository
        @Inject lateinit var chatRepository3: ChatRepository<Any>
        @Inject lateinit var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>
        @Inject lateinit var liveStreamTracker3: LiveStreamTracker

        /**
         * Built on first access, not at construction. The factory reads injected fields, so the
         * first access must come after DiscipleApplication.appComponent.inject(this) in onCreateView.
         */
        private val viewModel: ViewLiveStreamActivityVM by lazy {
                ViewModelProviders.of(this, ViewModelFactory {
                        ViewLiveStreamActivityVM(
                            activity!!,
                            discipleLogger,
                            configurationService.latestConfiguration.pubnub.getChannelName(ChannelDto.CHAT).orEmpty(),
                            chatRepository3,
                            liveStreamRepository3,
                            subscriptionStatusManager,
                            configurationService,
                            liveStreamTracker3
                        )
                }).get(ViewLiveStreamActivityVM::class.java)
        }

        /**
         * Holds the host window's decor view, not this fragment's own layout, so fullscreen flags
         * apply to the whole window.
         */
        private var rootView: View? = null
        /**
         * Kept current by onViewCreated and onConfigurationChanged, and read again inside the
         * delayed fullscreen task.
         */
        private var landscape = false
        private var mChatListener: LiveChatListener? = null
        /**
         * Starts as a no-op so onResume can send a stream message before any stream child has
         * attached.
         */
        private var mStreamListener: LiveStreamListener = NoOpValueListener()
        private var mPlayerView: PlayerView? = null
        /**
         * Only the most recently shown dialog is kept; each request replaces it.
         */
        private var postCommentDialog: DialogFragment? = null


        /**
         * Only logs; onActivityResult calls it after a completed purchase.
         */
        override fun onRefresh() {
                Logger.log("Refreshing")
        }

        /**
         * Hands the text typed in the comment dialog to the view model to send.
         */
        override fun onClickPositive(message: String) {
                viewModel.sendComment(message)
        }

        /**
         * Returning null and GONE below hides the app's action bar, banners and bottom navigation
         * on this screen.
         */
        override fun getActionBarSettings(): ActionBarSettings? = null

        override fun canShowLiveStreamBanner(): Boolean = false

        override fun canShowNotificationBanner(): Boolean = false

        override fun getBottomNavBarVisibility(): Int = View.GONE
        override fun getActionBarVisibility(): Int = View.GONE

        override fun getVM(): ViewLiveStreamActivityVM = viewModel

        /**
         * Does nothing if no dialog has been shown yet.
         */
        override fun dissmisPostCommentDialog() {
                postCommentDialog?.dismiss()
        }

        /**
         * The email check runs only after the subscription check passes, and the dialog opens only
         * if both return true.
         */
        override fun onWriteCommentRequested() {
                if (checkSubscription()) {
                        if (!isEmailConfirmed()) return
                        showPostCommentDialog()
                }
        }

        override fun onLiveStreamClicked() {
                // The Boolean result is ignored; the call is made only for what checkSubscription
                // does itself.
                checkSubscription()
        }

        override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
                super.onActivityResult(requestCode, resultCode, data)
                // A refresh needs both RESULT_OK and EXTRA_PURCHASED set to true; a missing extra
                // reads as false.
                if (resultCode == Activity.RESULT_OK) {
                        val purchased = data!!.getBooleanExtra(PurchaseActivity.EXTRA_PURCHASED, false)
                        if (purchased) {
                                onRefresh()
                        }
                }
        }

        override fun onAttachFragment(fragment: Fragment) {
                super.onAttachFragment(fragment)
                // A child that implements both listener types is taken only as the chat listener,
                // because of the else branch. Reading viewModel here forces the lazy build, so
                // injection must already have run.
                if (fragment is LiveChatListener) {
                        (fragment as LiveChatListener).also {
                                mChatListener = it
                                viewModel.chatListener = it
                        }
                } else if (fragment is LiveStreamListener) {
                        mStreamListener = fragment
                        mStreamListener.let {
                                // Each newly attached stream listener is told onToggle(false)
                                // straight away.
                                it.onToggle(false)
                        }
                }
                // Checked apart from the listener branches, so one child can be both a listener
                // and the player.
                if (fragment is PlayerView) {
                        mPlayerView = fragment
                }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
                // Must run before the next line, whose first use of viewModel builds it from the
                // injected fields.
                DiscipleApplication.appComponent.inject(this)
                viewModel.setBroadcastFactory(this.broadcastFactory)
                return inflater.inflate(R.layout.activity_liveview, container, false)
        }

        override fun onDestroy() {
                super.onDestroy()
                // Clears the stream key held by the view model before the screen goes back to
                // portrait.
                viewModel.streamKey = null
                lockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        override fun onPause() {
                super.onPause()
                Logger.log()
                // Pairs with viewModel.start in onResume.
                viewModel.pause()

                //lets the device go to sleep again
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        override fun onResume() {
                super.onResume()

                // Non-subscribers get the notAllowedFreeUser message before playback is started
                // below.
                if (!subscriptionStatusManager.isSubscribed()) {
                        mStreamListener.onMessage(StreamMessage.notAllowedFreeUser)
                }

                Logger.log()
                // mPlayerView may still be null if no PlayerView child has attached yet.
                viewModel.start(this, mPlayerView)

                // The host activity's toolbar, navigation and status bar are set up again each
                // time the fragment resumes.
                if(activity is BaseActionBarActivity){
                        (activity as BaseActionBarActivity).setupToolbar()
                        (activity as BaseActionBarActivity).setupNavigation()
                        (activity as BaseActionBarActivity).setupStatusBar()
                }

                //prevents the device going to sleep
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        override fun onSystemUiVisibilityChange(flag: Int) {
                if (flag == 0) { //the UI components are showing
                        if (landscape) {//set it to fullscreen
                                // Hides the bars again 3000 ms after they reappear; landscape is
                                // checked again inside the task because the device may rotate
                                // during the delay.
                                rootView?.postDelayed({
                                        if (landscape) {//set it to fullscreen
                                                rootView?.systemUiVisibility =
                                                        (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                or View.SYSTEM_UI_FLAG_FULLSCREEN)
                                        }
                                }, 3000)
                        }
                }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)

                // Listening on the decor view reports system UI changes for the whole window.
                rootView = activity?.window?.decorView
                rootView?.setOnSystemUiVisibilityChangeListener(this@ViewLiveStreamFragment)
                landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                // Lets the sensor rotate the screen while this fragment is shown; onDestroy locks
                // it back to portrait.
                lockOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
                super.onConfigurationChanged(newConfig)
                landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        /**
         * Removes the listener before the view goes away, so the decor view stops calling back
         * into this fragment.
         */
        override fun onDestroyView() {
                rootView?.setOnSystemUiVisibilityChangeListener(null)
                super.onDestroyView()
        }

        override fun showAlert(
            title: String,
            message: String
        ) {
                AlertHelper.show(activity!!, title, message)
        }

        /**
         * Forwards the poor-network signal to the view model.
         */
        override fun onShittyNetworkDetected() {
                Logger.log()
                viewModel.run {
                        onShittyNetworkDetected()
                }
        }

        private fun showPostCommentDialog() {
                val tran = childFragmentManager.beginTransaction()
                // A new dialog is built on every request and shown through the child fragment
                // manager under its TAG.
                postCommentDialog = PostOnLiveStreamFragment(this)
                postCommentDialog!!.show(tran, PostOnLiveStreamFragment.TAG)
        }
}
