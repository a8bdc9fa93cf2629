/*
 * Plays a looping ringtone from the app's raw caller_tune1 resource through MediaPlayer while the
 * ringer is in normal mode, and stops it on request. The player is kept in a companion object, so
 * every CallRingtoneManager instance shares it, and startRingtone releases any previous player
 * through stopRingtone before building a new one. Preparation is asynchronous, so playback begins
 * only in the prepared callback. Exceptions are caught and reported to OverwatchLogger instead of
 * being thrown.
 */
package app.call.alert

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import app.analytics.OverwatchLogger
import app.report.ErrorEvent

/**
 * Manages custom ringtone using Android's MediaPlayer.
 */
class CallRingtoneManager(private val context: Context) {

    companion object {
        /**
         * Shared by all instances; null until startRingtone builds a player and again after
         * stopRingtone completes.
         */
        private var ringtonePlayer: MediaPlayer? = null
    }

    /**
     * Check if ringer mode is set to 'Normal'.
     */
    private fun isRingerNormal(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    /**
     * Creates a looping player for the given `uri` and starts it once it is prepared,
     * if the ringer is still in normal mode.
     */
    private fun playRingtone(uri: Uri) {
        ringtonePlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            setDataSource(context, uri)
            isLooping = true
            setOnPreparedListener {
                try {
                    // Ringer mode is checked again because it can change while preparation runs;
                    // if it is no longer normal, the prepared player stays silent until
                    // stopRingtone releases it.
                    if (isRingerNormal()) {
                        start()
                    }
                } catch (ex: Exception) {
                    OverwatchLogger.instance.logError(
                        context,
                        ErrorEvent(
                            "CallRingtoneManager.createAndConfigureMediaPlayer",
                            ex.toString(),
                            null,
                            ex.stackTraceToString()
                        ),
                        true
                    )
                }
            }
            // Returning false reports the error as unhandled, so MediaPlayer then calls the empty
            // completion listener.
            setOnErrorListener { _, _, _ -> false }
            setOnCompletionListener { }
            // Returns at once; playback is started later by the prepared listener.
            prepareAsync()
        }
    }

    /**
     * Plays the bundled caller tune in a loop when the ringer is in normal mode.
     */
    fun startRingtone() {
        try {
            if (!isRingerNormal()) return
            // Releasing any earlier player first keeps a repeated start from leaving a looping
            // player unreachable.
            stopRingtone()
            val uri = Uri.parse("android.resource://${context.packageName}/raw/caller_tune1")
            playRingtone(uri)
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "CallRingtoneManager.startRingtone",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }

    /**
     * Stops and releases the current player.
     */
    fun stopRingtone() {
        try {
            ringtonePlayer?.apply {
                // Release runs whether or not the player was playing, including for one that is
                // still preparing.
                if (isPlaying) stop()
                release()
            }
            ringtonePlayer = null
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "CallRingtoneManager.stopRingtone",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }
}
