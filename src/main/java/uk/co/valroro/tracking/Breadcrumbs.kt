package uk.co.valroro.tracking

import com.crashlytics.android.Crashlytics

/**
 * Steps leading up to a possible crash, kept with the crash report.
 */
object Breadcrumbs {

    fun log(step: String) {
        Crashlytics.log(step)
    }
}
