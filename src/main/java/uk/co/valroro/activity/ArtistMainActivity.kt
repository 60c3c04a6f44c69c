/*
 * Shows the artist's home with two actions: going live, offered only when the current user can
 * stream, and posting to a wall. Going live runs through the companion's goLive, which checks
 * connectivity and shows a progress dialog while viewers are observed. It then starts the
 * broadcast screen for a result. Results from that screen and from the post screen come back to
 * onActivityResult, which shows a snackbar or an alert.
 */
package uk.co.valroro.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.ButterKnife
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.DiscipleProgressDialog
import app.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import app.ui.SnackbarHelper
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode
import app.ui.common.RequestCode
import app.di.BaseActionBarActivity
import app.navigation.NavHelper

class ArtistMainActivity : BaseActionBarActivity() {

    @Inject
    lateinit var chatRepository: ChatRepository<Any>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the new-post request, result codes -6 and -5 both show the success snackbar.
        if (requestCode == RequestCode.JUST_CREATED_NEW_POST.ordinal && (
                resultCode == -6 ||
                    resultCode == -5
                )
        ) {
            SnackbarHelper(this).showSnackbar("Post successful")
        }
        // A stream request that ends with STREAM_FORCIBLY_STOPPED_RESULT is reported in a dialog
        // as a poor network connection.
        if (requestCode == RequestCode.STREAM_REQUEST.ordinal && resultCode == STREAM_FORCIBLY_STOPPED_RESULT) {
            AlertDialog.Builder(this)
                .setTitle("Poor network connection")
                .setMessage("Stream ended due to poor network connection")
                .setPositiveButton("OK", null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.getInstance().setCurrentActivity(this, this)
        setContentView(R.layout.activity_main)
        LayoutInflater.from(this).inflate(R.layout.activity_artist_main, findViewById<FrameLayout>(R.id.container), true)
        ButterKnife.bind(this)
        DiscipleApplication.appComponent.inject(this)

        // A missing user gives null, which showHide treats as false, so the live button is hidden
        // and disabled.
        showHide(findViewById<RelativeLayout>(R.id.artist_stream_live), userHelper.currentUser()?.canStream())

        showHide(findViewById<RelativeLayout>(R.id.artist_post), true)

        findViewById<RelativeLayout>(R.id.artist_stream_live)
            .onClick { goLive(this, liveStreamRepository) }

        findViewById<RelativeLayout>(R.id.artist_post)
            .onClick {
                val user = userHelper.currentUser()
                val userWalls = user?.groupsUserCanPostTo!!
                val defaultSectionWall = jsonConfiguration.artistWallSection?.wallId

                // Uses the configured artist wall when the user may post there or has no walls,
                // otherwise the user's first wall; e.g. walls [7, 9] with default 9 gives 9, and
                // with default 4 gives 7.
                val wallToDisplay = if (userWalls.contains(defaultSectionWall) || userWalls.size <= 0) {
                    defaultSectionWall
                } else {
                    userWalls[0]
                }
                navigationHandler.openPostOnWall(wallKey = wallToDisplay)
            }
    }

    override fun onResume() {
        super.onResume()
        val settings = ActionBarSettings.create(false)
        settings.leftIconMode = LeftIconMode.BACK
        setActionBarSettings(settings)
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space in the layout, and disabling it also
     * blocks clicks while hidden.
     */
    private fun showHide(view: View, show: Boolean?) {
        view.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
        view.isEnabled = show == true
    }

    /** Opens the artist's home, as the post composer's Go live button does. */
    object navigator {
        @JvmStatic
        fun open(activity: Activity, navHelper: NavHelper) {
            activity.startActivity(Intent(activity, ArtistMainActivity::class.java))
        }
    }

    companion object {
        /**
         * RESULT_FIRST_USER is 1, so this code is 2, in the range the platform leaves for
         * app-defined results.
         */
        val STREAM_FORCIBLY_STOPPED_RESULT = RESULT_FIRST_USER + 1

        private fun setHasObserved(hasObserved: Boolean) { /* no-op */
        }

        /**
         * Any BaseActionBarActivity can call this, and the broadcast result returns to that
         * activity's onActivityResult.
         */
        fun goLive(activity: BaseActionBarActivity, liveStreamRepository: LiveStreamRepository) {
            setHasObserved(false)
            // Without a connection it shows an error snackbar and returns before any dialog or
            // subscription is created.
            if (!ConnectivityUtils.isConnected(activity)) {
                SnackbarHelper(activity).showErrorSnackbar("Can't Live Stream without connection")
                return
            }
            val progressDialog = DiscipleProgressDialog.newInstance(false)
            progressDialog.show(activity.supportFragmentManager, "progress")
            // The viewer request runs on an IO thread, and the result arrives on the main thread,
            // where the dialog and alerts can be touched.
            liveStreamRepository.observeViewers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { result ->
                    progressDialog.dismiss()
                    setHasObserved(true)
                    result.fold(
                        { error ->
                            AlertDialog.Builder(activity)
                                .setMessage(error.message)
                                .setPositiveButton("OK", null)
                                .show()
                        },
                        {
                            // The request code is the STREAM_REQUEST ordinal, matching the check
                            // in onActivityResult.
                            activity.startActivityForResult(Intent(activity, ArtistBroadcastActivity::class.java), RequestCode.STREAM_REQUEST.ordinal)
                        }
                    )
                }
        }
    }
}
