/*
 * Builds analytics records for incoming-call alerts and passes each one to
 * OverwatchLogger.logAction. Every public logging method first calls extractCallEventData. That
 * method reads the data map of the remote message held by IncomingCallNotificationManager's
 * companion, along with the current keyguard lock state. When it returns null, the calling method
 * logs nothing. Otherwise the shown, accept, decline and missed-call methods each build a result
 * map with the wzrk_id and wzrk_ck values and, where given, a time_taken value.
 */
package app.analytics

import android.app.KeyguardManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.call.alert.IncomingCallNotificationManager
import app.report.ActionEvent
import app.report.ErrorEvent

object CallEventLogger {

    /**
     * Holds the message fields and lock state that one event needs; state is always "lock_screen"
     * or "unlocked_screen", derived from isDeviceLocked.
     */
    data class CallEventData(
        val category: String,
        val trackEvent: Boolean,
        val wzrkId: String,
        val wzrkCk: String,
        val isDeviceLocked: Boolean,
        val state: String
    )

    /**
     * Extract common call event data from RemoteMessage
     */
    fun extractCallEventData(context: Context): CallEventData? {
        try {
            // The remote message comes from shared companion state, so the values reflect whatever
            // message is stored there at call time; a null message or a missing key falls back to
            // the defaults below.
            val callState = IncomingCallNotificationManager.Companion

            val category = callState.remoteMessage?.data?.get("category") ?: "incoming_call_notification"
            // toBoolean is true only for the text "true" in any letter case, so "1", "yes" or an
            // absent key all give false.
            val trackEvent = callState.remoteMessage?.data?.get("track_event")?.toBoolean() ?: false
            val wzrkId = callState.remoteMessage?.data?.get("wzrk_id") ?: "NA"
            val wzrkCk = callState.remoteMessage?.data?.get("wzrk_ck") ?: "NA"

            // Returning null here keeps every log method silent unless the message opted in with
            // track_event.
            if (!trackEvent) {
                return null
            }

            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isDeviceLocked = keyguardManager.isKeyguardLocked
            val state = if (isDeviceLocked) "lock_screen" else "unlocked_screen"

            return CallEventData(category, trackEvent, wzrkId, wzrkCk, isDeviceLocked, state)
        } catch (e: Exception) {
            OverwatchLogger.instance.logError(
                    context,
                    ErrorEvent(
                            "CallEventLogger.extractCallEventData",
                            e.toString(),
                            null,
                            e.stackTraceToString()
                    ),
                    true
            )
            return null
        }
    }

    fun logNotificationShown(context: Context, notificationLengthTime: Long? = null) {
        val callData = extractCallEventData(context) ?: return

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationsEnabled = notificationManager.areNotificationsEnabled()
        // Interactive is false only when the device is locked and notifications are enabled, which
        // is the same case that selects "full_screen" below; for example, locked with
        // notifications disabled gives interactive true and option "overlay".
        val isInteractive = !callData.isDeviceLocked || !notificationsEnabled

        val result = mutableMapOf<String, Any>(
                "interactive" to isInteractive,
                "wzrk_id" to callData.wzrkId,
                "wzrk_ck" to callData.wzrkCk
        )
        // time_taken is added only when a duration was passed, so the key is absent rather than
        // zero otherwise.
        if (notificationLengthTime != null) {
            result["time_taken"] = notificationLengthTime
        }

        val option = if (notificationsEnabled && callData.isDeviceLocked) "full_screen" else "overlay"
        val state = if (callData.isDeviceLocked) "lock_screen" else "unlocked_screen"

        OverwatchLogger.instance.logAction(
                context,
                ActionEvent(
                        "notification_shown",
                        callData.category,
                        option,
                        state,
                        result
                ),
                true
        )
    }

    fun logAcceptFullScreen(context: Context, timeTaken: Long) {
        val callData = extractCallEventData(context) ?: return

        val result = mutableMapOf<String, Any>(
                "interactive" to true,
                "state" to callData.state,
                "wzrk_id" to callData.wzrkId,
                "wzrk_ck" to callData.wzrkCk
        )
        // A negative duration such as -1 leaves time_taken out of the map, while 0 and above are
        // kept.
        if (timeTaken>=0L) {
            result["time_taken"] = timeTaken
        }

        OverwatchLogger.instance.logAction(
                context,
                ActionEvent(
                        "click",
                        callData.category,
                        "accept",
                        "full_screen",
                        result
                ),
                true
        )
    }

    fun logAcceptOverlay(context: Context, timeTaken: Long) {
        val callData = extractCallEventData(context) ?: return

        val result = mutableMapOf<String, Any>(
                "interactive" to true,
                "state" to callData.state,
                "wzrk_id" to callData.wzrkId,
                "wzrk_ck" to callData.wzrkCk
        )
        if (timeTaken>=0L) {
            result["time_taken"] = timeTaken
        }

        OverwatchLogger.instance.logAction(
                context,
                ActionEvent(
                        "click",
                        callData.category,
                        "accept",
                        "overlay",
                        result
                ),
                true
        )
    }

    fun logDeclineFullScreen(context: Context, timeTaken: Long) {
        val callData = extractCallEventData(context) ?: return
        val result = mutableMapOf<String, Any>(
                "interactive" to true,
                "state" to callData.state,
                "wzrk_id" to callData.wzrkId,
                "wzrk_ck" to callData.wzrkCk
        )
        // As in the accept methods, time_taken is sent only for non-negative durations.
        if (timeTaken>=0L) result["time_taken"] = timeTaken

        OverwatchLogger.instance.logAction(
                context,
                ActionEvent(
                        "click",
                        callData.category,
                        "decline",
                        "full_screen",
                        result
                ),
                true
        )
    }

    fun logDeclineOverlay(context: Context, timeTaken: Long) {
        val callData = extractCallEventData(context) ?: return

        val result = mutableMapOf<String, Any>(
                "interactive" to true,
                "state" to callData.state,
                "wzrk_id" to callData.wzrkId,
                "wzrk_ck" to callData.wzrkCk
        )
        if (timeTaken>=0L) result["time_taken"] = timeTaken

        OverwatchLogger.instance.logAction(
                context,
                ActionEvent(
                        "click",
                        callData.category,
                        "decline",
                        "overlay",
                        result
                ),
                true
        )
    }

    /**
     * Unlike the other methods, this one ignores the category from the message: all three
     * descriptive fields are the fixed "missed_callback", and neither state nor time_taken is
     * sent.
     */
    fun logMissedCall(context: Context) {
        val callData = extractCallEventData(context) ?: return

        OverwatchLogger.instance.logAction(
                context,
                ActionEvent(
                        "click",
                        "missed_callback",
                        "missed_callback",
                        "missed_callback",
                        mapOf(
                                "interactive" to true,
                                "wzrk_id" to callData.wzrkId,
                                "wzrk_ck" to callData.wzrkCk
                        )
                ),
                true
        )
    }
}
