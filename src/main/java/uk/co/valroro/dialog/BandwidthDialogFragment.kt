package uk.co.valroro.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity
import uk.co.valroro.livebroadcast.TestResult
import uk.co.valroro.rollingstones.R

/**
 * Tests the upload bandwidth before going live: the broadcast's bandwidth samples are averaged
 * for a few seconds, then the connection is rated poor, average or good. When no sample arrives
 * at all the test has failed, which the listener is told.
 */
class BandwidthDialogFragment(private val testResult: TestResult?) : DialogFragment() {

    constructor() : this(null)

    private val subscriptions = CompositeSubscription()

    private lateinit var status: TextView
    private lateinit var status2: TextView
    private lateinit var progress: ProgressBar

    private var samples = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_large)
        status = TextView(context).apply { gravity = Gravity.CENTER }
        status2 = TextView(context).apply { gravity = Gravity.CENTER }
        progress = ProgressBar(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(progress)
            addView(status)
            addView(status2)
        }
        return AlertDialog.Builder(context)
                .setTitle(R.string.bandwidth_testing)
                .setView(content)
                .setPositiveButton(R.string.ok_button) { _, _ -> finishTest() }
                .create()
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
        val host = activity as? ArtistBroadcastActivity ?: return
        samples = 0
        host.bandwidthSubject.reset()
        subscriptions.add(host.bandwidthSubject.observable().subscribe { samples++ })
        subscriptions.add(Observable.timer(TEST_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showResult(host.bandwidthSubject.average()) })
    }

    override fun onStop() {
        super.onStop()
        subscriptions.clear()
    }

    private fun showResult(kbps: Long) {
        progress.visibility = View.GONE
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
        if (samples == 0) {
            status.setText(R.string.livestream_status_server_or_artist_issue_retrying)
            testResult?.fail()
            return
        }
        val connectionStatus = when {
            kbps < ArtistBroadcastActivity.poorBandwidthThreshold -> ArtistBroadcastActivity.ConnectionStatus.POOR
            kbps < ArtistBroadcastActivity.goodBandwidthThreshold -> ArtistBroadcastActivity.ConnectionStatus.AVERAGE
            else -> ArtistBroadcastActivity.ConnectionStatus.GOOD
        }
        ArtistBroadcastActivity.showConnectionStatus(true, connectionStatus, status, status2)
    }

    /**
     * The broadcast screen shows live samples again once the test is over.
     */
    private fun finishTest() {
        (activity as? ArtistBroadcastActivity)?.isTesting = false
    }

    companion object {
        private const val TEST_SECONDS = 10L
    }
}
