/*
 * Drives two kinds of vibration: a repeating incoming-call pattern started by startVibration, and
 * a one-off double pulse from provideAnswerCallVibration. The vibrator, handler and repeat
 * runnable live in the companion object, so every instance shares one repeating session.
 * startVibration calls stopVibration first, then checks ringer mode, hardware and the VIBRATE
 * permission before playing a looping waveform on the cached vibrator. If that waveform call
 * throws, a main-looper Handler fires an 800 ms pulse every 1.3 seconds instead, re-checking
 * canVibrate before each pulse. The answer pulse uses its own freshly fetched vibrator, and
 * failures are logged to OverwatchLogger rather than propagated.
 */
package app.call.alert

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.analytics.OverwatchLogger
import app.report.ErrorEvent

/**
 * Manages haptic feedback when answering calls or receiving incoming alerts.
 */
class VibrationManager(private val context: Context) {

    companion object {
        /**
         * Set by initVibrator inside startVibration and read by the repeating helpers and
         * canVibrate.
         */
        private var vibrator: Vibrator? = null
        /**
         * Assigned only by startSimpleRepeatingVibration, which posts the fallback loop on it.
         */
        private var handler: Handler? = null
        /**
         * Holds the fallback loop's runnable so scheduleNextRepeat can repost it and stopVibration
         * can remove it.
         */
        private var repeatRunnable: Runnable? = null
    }

    /**
     * Returns the default vibrator for the running SDK level.
     */
    private fun getVibrator(): Vibrator {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            // The !! throws NullPointerException if no default vibrator is returned; each public
            // caller's outer catch logs that.
            vibratorManager.defaultVibrator!!
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Checks that the given vibrator exists and has vibration hardware.
     */
    private fun isVibratorAvailable(vibrator: Vibrator? = Companion.vibrator): Boolean {
        // The default argument reads the cached field, so the no-argument call in startVibration
        // checks the vibrator initVibrator has just stored.
        return vibrator != null && vibrator.hasVibrator()
    }

    /**
     * On Android 13+ checks the VIBRATE permission; older versions always pass.
     */
    private fun hasVibratePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Caches the default vibrator.
     */
    private fun initVibrator() {
        vibrator = getVibrator()
    }

    /**
     * True when the ringer mode is vibrate or normal.
     */
    private fun isRingerVibrateOrNormal(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        return ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
                ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    /**
     * True when the cached vibrator has vibration hardware and the ringer mode allows vibration.
     */
    private fun canVibrate(): Boolean {
        val currentVibrator = vibrator
        // Because this runs before every fallback pulse, a cached vibrator that has been cleared
        // to null ends the loop.
        if (currentVibrator == null || !currentVibrator.hasVibrator()) return false

        return isRingerVibrateOrNormal()
    }

    /**
     * Plays a non-repeating waveform on the given vibrator, with touch usage on Android 13+.
     */
    private fun playWaveform(vibrator: Vibrator, waveform: LongArray) {
        // Repeat index -1 plays the pattern once; entries alternate off and on durations in
        // milliseconds, starting with off.
        val vibrationEffect = VibrationEffect.createWaveform(waveform, -1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            @Suppress("SwallowedException")
            try {
                val attrs = VibrationAttributes.Builder()
                    .setUsage(VibrationAttributes.USAGE_TOUCH)
                    .build()
                vibrator.vibrate(vibrationEffect, attrs)
            } catch (ex: Exception) {
                @Suppress("DEPRECATION")
                vibrator.vibrate(vibrationEffect)
            }
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(vibrationEffect)
        }
    }

    /**
     * Fallback answer feedback: a single 200 ms pulse.
     */
    private fun startSimpleAnswerVibration(vibrator: Vibrator) {
        try {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "startSimpleAnswerVibration",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }

    /**
     * Plays a waveform that repeats from its start on the cached vibrator,
     * with ringtone usage on Android 13+.
     */
    private fun playRepeatingWaveform(waveform: LongArray) {
        // Repeat index 0 loops from the first entry until cancelled; for 0, 500, 250, 500, 250
        // each cycle is 1500 ms: two 500 ms buzzes, each followed by a 250 ms pause.
        val vibrationEffect = VibrationEffect.createWaveform(waveform, 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            @Suppress("SwallowedException")
            try {
                val attrs = VibrationAttributes.Builder()
                    .setUsage(VibrationAttributes.USAGE_RINGTONE)
                    .build()
                // With ?. a null cached vibrator plays nothing instead of throwing, so that case
                // never reaches the fallback in startVibration.
                vibrator?.vibrate(vibrationEffect, attrs)
            } catch (ex: Exception) {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(vibrationEffect)
            }
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(vibrationEffect)
        }
    }

    /**
     * Single 800 ms pulse on the cached vibrator, with ringtone usage on Android 13+.
     */
    private fun vibrateOneShot() {
        val vibrationEffect = VibrationEffect.createOneShot(800, VibrationEffect.DEFAULT_AMPLITUDE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            @Suppress("SwallowedException")
            try {
                val attrs = VibrationAttributes.Builder()
                    .setUsage(VibrationAttributes.USAGE_RINGTONE)
                    .build()
                vibrator?.vibrate(vibrationEffect, attrs)
            } catch (ex: Exception) {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(vibrationEffect)
            }
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(vibrationEffect)
        }
    }

    /**
     * Schedules the repeat runnable again after 1.3 seconds.
     */
    private fun scheduleNextRepeat() {
        // Needs repeatRunnable to be set, which startSimpleRepeatingVibration does before posting
        // the first run.
        handler?.postDelayed(repeatRunnable!!, 1300)
    }

    /**
     * Fallback for [startVibration]: pulses every 1.3 seconds on the main looper
     * while vibration is allowed.
     */
    private fun startSimpleRepeatingVibration() {
        try {
            // A new Handler on the main looper, so every pulse and reschedule runs on the main
            // thread.
            handler = Handler(Looper.getMainLooper())
            val runnable = object : Runnable {
                override fun run() {
                    @Suppress("SwallowedException")
                    try {
                        // When canVibrate is false the loop ends without rescheduling and does not
                        // resume if the ringer mode changes back.
                        if (canVibrate()) {
                            // An 800 ms pulse followed by the next run 1300 ms after this one
                            // leaves a gap of about 500 ms between pulses.
                            vibrateOneShot()
                            scheduleNextRepeat()
                        }
                    } catch (ex: Exception) {
                        // An exception reposts the runnable after the same 1.3 seconds, so one
                        // failed pulse does not end the loop.
                        handler?.postDelayed(this, 1300)
                    }
                }
            }
            repeatRunnable = runnable
            // The first run is posted with no delay, so the first pulse comes on the next
            // main-looper turn.
            handler?.post(runnable)
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "startSimpleRepeatingVibration",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }

    /**
     * Starts the repeating incoming-call vibration if ringer mode, hardware and permission allow it.
     */
    fun startVibration() {
        try {
            stopVibration()
            // Checked before fetching the vibrator, so silent mode returns without touching the
            // cached field.
            if (!isRingerVibrateOrNormal()) return
            initVibrator()
            if (!isVibratorAvailable()) return
            if (!hasVibratePermission()) return

            @Suppress("TooGenericExceptionCaught")
            try {
                // On Android 13+ playRepeatingWaveform already retries without attributes, so the
                // fallback runs only if that retry, or creating the effect, throws.
                playRepeatingWaveform(longArrayOf(0, 500, 250, 500, 250))
            } catch (e: Exception) {
                startSimpleRepeatingVibration()
            }
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "startVibration",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }

    /**
     * Removes the pending repeat and cancels the cached vibrator.
     */
    fun stopVibration() {
        try {
            handler?.removeCallbacks(repeatRunnable ?: return)
            handler = null
            repeatRunnable = null
            vibrator?.cancel()
            vibrator = null
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "stopVibration",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }

    /**
     * Short double pulse when a call is answered.
     */
    fun provideAnswerCallVibration() {
        try {
            // A local vibrator is used and the cached field is neither read nor changed, so this
            // method works whether or not startVibration has run.
            val vibrator = getVibrator()
            if (!isVibratorAvailable(vibrator)) return
            if (!hasVibratePermission()) return

            @Suppress("TooGenericExceptionCaught")
            try {
                val waveform = longArrayOf(0, 100, 50, 100)
                // Plays at once for 100 ms, pauses 50 ms, then plays 100 ms more: 250 ms in all.
                playWaveform(vibrator, waveform)
            } catch (e: Exception) {
                // Reached only if playWaveform throws; it plays a single 200 ms pulse on the same
                // vibrator.
                startSimpleAnswerVibration(vibrator)
            }
        } catch (ex: Exception) {
            OverwatchLogger.instance.logError(
                context,
                ErrorEvent(
                    "provideAnswerCallVibration",
                    ex.toString(),
                    null,
                    ex.stackTraceToString()
                ),
                true
            )
        }
    }
}
