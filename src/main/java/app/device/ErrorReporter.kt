/*
 * Logs only a warning naming the reporter's class; no exception or message is recorded.
 */
package app.device

import android.util.Log

/**
 * Where the capture parts report a failure: the reporting object is named in the log.
 */
object ErrorReporter {
    @JvmStatic
    fun report(source: Any) {
        Log.w("ErrorReporter", "failure in ${source.javaClass.name}")
    }
}
