/*
 * Writes debug-level lines under one fixed log tag.
 */
package logging

import android.util.Log

/**
 * The app's plain log line.
 */
object AppLogger {
    @JvmStatic
    fun log(message: String) {
        Log.d("MiLevel", message)
    }
}
