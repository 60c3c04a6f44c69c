package uk.co.valroro.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.stream.SpeedTest
import rx.functions.Action3
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity
import uk.co.valroro.livebroadcast.TestResult
import uk.co.valroro.rollingstones.R

/**
 * Tests the upload bandwidth before going live: a block of bytes is uploaded to the test stream's
 * server, the speed of each chunk is averaged, then the connection is rated poor, average or good.
 * When the upload fails the test has failed, which the listener is told.
 */
class BandwidthDialogFragment(private val testResult: TestResult?) : DialogFragment() {

    constructor() : this(null)

    private var speedTest: SpeedTest? = null

    private lateinit var status: TextView
    private lateinit var status2: TextView
    private lateinit var progress: ProgressBar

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
        host.bandwidthSubject.reset()
        // The test stream's address, e.g. rtmp://host:1935/test-stream, gives the host and port.
        val server = Uri.parse(ArtistBroadcastActivity.testStreamUrl)
        speedTest = SpeedTest(server.host, server.port).apply {
            setListener(Action3<Long, Int, Long> { _, chunk, kbps ->
                if (chunk == FAILED) {
                    showResult(null)
                } else {
                    host.bandwidthSubject.onSample(kbps)
                    if (chunk == CHUNKS) showResult(host.bandwidthSubject.average())
                }
            })
            startTest(TEST_KIB)
        }
    }

    override fun onStop() {
        super.onStop()
        speedTest?.cancel()
    }

    /**
     * null when the upload could not be made.
     */
    private fun showResult(kbps: Long?) {
        progress.visibility = View.GONE
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
        if (kbps == null) {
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
        /** The block uploaded, in KiB, sent in CHUNKS writes; SpeedTest reports FAILED when the upload fails. */
        private const val TEST_KIB = 500
        private const val CHUNKS = 10
        private const val FAILED = 100
    }
}
