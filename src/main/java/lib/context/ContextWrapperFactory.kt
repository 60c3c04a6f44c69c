package lib.context

import android.content.Context
import android.content.ContextWrapper
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Wraps an activity's base context so that the views it inflates get the app's fonts.
 */
object ContextWrapperFactory {

    @JvmStatic
    fun wrap(base: Context): ContextWrapper = CalligraphyContextWrapper.wrap(base)
}
