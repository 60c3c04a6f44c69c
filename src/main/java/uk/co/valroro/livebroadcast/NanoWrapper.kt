package uk.co.valroro.livebroadcast

import android.view.SurfaceView
import app.stream.SpeedAverager
import app.stream.StreamController
import net.nanocosmos.nanoStream.streamer.NanostreamEvent
import rx.Observable
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The artist's camera and RTMP publisher. Opening the encoder blocks for a second, so opens and
 * releases run one after another on a thread of their own, in the order they were asked for.
 */
class NanoWrapper {

    private val controller = StreamController().apply { speedAverager = SpeedAverager() }
    // One thread keeps the jobs in order; it ends when idle, so no thread outlives the wrapper.
    private val worker: Executor = ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
            .apply { allowCoreThreadTimeOut(true) }

    /**
     * The camera preview is drawn on this surface from the next open on.
     */
    fun setSurface(surface: SurfaceView) {
        controller.setPreview(surface)
    }

    /**
     * Shows the camera without publishing anything.
     */
    fun startPreview() {
        worker.execute { controller.reset() }
    }

    /**
     * Publishes the camera to url under the stream id as its key.
     */
    fun start(url: String, streamId: String) {
        worker.execute { controller.open(url, streamId) }
    }

    fun switchCamera() {
        if (controller.stream != null) {
            controller.switchCamera()
        }
    }

    fun release() {
        worker.execute { controller.release() }
    }

    /**
     * The key being published under; empty while only the preview runs.
     */
    fun getStreamId(): String? = controller.name

    fun getUrl(): String? = controller.url

    /**
     * The encoder's events, at most one a second, on the main thread.
     */
    fun observe(): Observable<NanostreamEvent> = controller.observeEvents()

    /**
     * true once the publisher is on air; false when nothing has gone out for four seconds.
     */
    fun connectedObservable(): Observable<Boolean> = controller.observeState()

    /**
     * false when nothing has gone out for fifteen seconds: the stream should be given up.
     */
    fun shouldAbandonObservable(): Observable<Boolean> = controller.observeTimeout()
}
