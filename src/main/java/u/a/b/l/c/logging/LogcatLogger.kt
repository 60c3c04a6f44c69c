package u.a.b.l.c.logging

import android.util.Log
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger

/**
 * Writes to logcat: log and debug at debug level, info at info level.
 */
class LogcatLogger : DiscipleLogger {
    override fun log(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }

    override fun debug(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }

    override fun info(tag: String, message: Any?) {
        Log.i(tag, message.toString())
    }
}
