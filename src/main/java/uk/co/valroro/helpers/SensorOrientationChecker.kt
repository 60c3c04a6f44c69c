package uk.co.valroro.helpers

import android.content.res.Configuration
import android.view.OrientationEventListener
import rx.Observable
import rx.subjects.BehaviorSubject
import uk.co.valroro.application.DiscipleApplication

/**
 * Tells which way up the device is held, from the orientation sensor, even while the screen is
 * locked to one orientation. Emits Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
 * each time that changes, between start and stop.
 */
class SensorOrientationChecker {

    private val orientationSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    private val listener = object : OrientationEventListener(DiscipleApplication.getInstance()) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            // Within 45 degrees of upright or upside down counts as portrait.
            val orientation = if (degrees < 45 || degrees >= 315 || degrees in 135..224) {
                Configuration.ORIENTATION_PORTRAIT
            } else {
                Configuration.ORIENTATION_LANDSCAPE
            }
            if (orientationSubject.value != orientation) {
                orientationSubject.onNext(orientation)
            }
        }
    }

    fun start() {
        if (listener.canDetectOrientation()) {
            listener.enable()
        }
    }

    fun stop() {
        listener.disable()
    }

    fun orientation(): Observable<Int> = orientationSubject.asObservable()
}
