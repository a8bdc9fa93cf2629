package app.call.alert

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.CallEventLogger
import app.analytics.OverwatchLogger
import app.calls.BaseNotifier
import app.report.ErrorEvent
import com.google.firebase.messaging.RemoteMessage
import com.milevel.milevel_app.R
import com.milevel.milevel_app.ui.IncomingCallActivity

/**
 * Manages incoming call notifications in the system tray.
 *
 * Responsibilities are delegated to composed sub-managers:
 * - [CallRingtoneManager] — ringtone
 * - [VibrationManager] — vibration patterns and cancellation
 * - [CallIntentFactory] — PendingIntent and Intent creation
 * - [MissedCallNotificationManager] — missed-call notifications
 */
internal class IncomingCallNotificationManager(context: Context) : BaseNotifier(context) {

    // Delegates
    private val vibrationManager = VibrationManager(context)
    private val ringtoneManager = CallRingtoneManager(context)
    private val intentFactory = CallIntentFactory(context)
    private val missedCallNotificationManager = MissedCallNotificationManager(context)

    // ─── Public API ─────────────────────────────────────────────────────────────

    /** Dismiss the incoming call notification from the system tray (called when call ends remotely). */
    fun dismissNotification(notificationId: Int) {
        // The alert is stopped before the suppression check, so ringing always ends even when the
        // tray entry is left alone.
        try {
            ringtoneManager.stopRingtone()
            vibrationManager.stopVibration()
            TimeoutScheduler.cancel()
            setFullscreenShowing(false)
            // Set by handleCallTimeout, which has already cancelled this notification and posted
            // the missed call. Returning here also skips TimeoutScheduler.reset().
            // showIncomingCall clears the flag for the next call.
            if (isDismissSuppressed) return

            if (notificationId != -1) {
                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.cancel(notificationId)
                // Cancels the same id through both the compat and the platform manager. Cancelling
                // an id that is already gone has no effect.
                val systemNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                systemNM.cancel(notificationId)
            }
            // Reached only when not suppressed, so stored call state survives a dismiss that
            // follows a timeout.
            TimeoutScheduler.reset()
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("IncomingCallNotificationManager.dismissNotification", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    /** Finishes the fullscreen call activity so call UI does not linger behind the app. */
    fun finishIncomingCallActivity() {
        try {
            IncomingCallActivity.finishActiveCall()
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("IncomingCallNotificationManager.finishIncomingCallActivity", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    /**
     * Shows the incoming call as a TRUE fullscreen notification that wakes the device.
     * Triggered by FCM push when app is backgrounded or terminated.
     */
    fun showIncomingCall(remoteMessage: RemoteMessage) {
        try {
            // Avoid duplicate notifications if already showing
            if (isFullscreenShowing) return

            // Check notification permission before attempting to show
            if (!hasNotificationPermission()) {
                OverwatchLogger.instance.logError(
                    context,
                    ErrorEvent(
                        "IncomingCallNotificationManager.createFullscreenNotification",
                        "Notification permission not granted",
                        null,
                        null
                    ),
                    true
                )
                return
            }

            setRemoteMessage(remoteMessage)

            // A missing or empty "wzrk_cid" falls back to "milevel_call". This value becomes the
            // channel id, and its hash becomes the notification id.
            val wzrkCampaignId = remoteMessage.data["wzrk_cid"].let { id ->
                if (id != null && id.length > 0) id else null
            } ?: "milevel_call"
            val callerName = remoteMessage.data["caller_name"] ?: "Sia"
            val callerImage = remoteMessage.data["caller_image"]
            val callerStatus = remoteMessage.data["caller_status"] ?: "Incoming call"
            val callerBackground = remoteMessage.data["caller_bg"]
            val deeplink = remoteMessage.data["deeplink"]
            val missedCallDeeplink = remoteMessage.data["missed_call_deeplink"]
            val duration = remoteMessage.data["duration"]
            // Defaults to 30000 ms, which is 30 s of ringing. A non-numeric "duration" makes
            // toLong() throw. The outer catch then logs it, and nothing is shown and no state
            // changes.
            val timeoutMs = if (duration != null) duration.toLong() else 30000L

            // The flag is raised before anything is posted, so later pushes return at the check
            // above until a dismiss, a timeout or a failure below clears it.
            setFullscreenShowing(true)
            createCallChannel(wzrkCampaignId)
            // Clears a suppression left over from an earlier timeout, so dismissNotification can
            // cancel this call's notification.
            setDismissSuppressed(false)

            // Use the wzrk_id hash as the notification ID so we can cancel it later
            val notificationId = wzrkCampaignId.hashCode()
            val notificationsAreEnabled = areNotificationsEnabled()

            val builder = createBaseNotificationBuilder(wzrkCampaignId, callerName)

            if (callerImage != null) {
                val bitmap = loadBitmap(callerImage, null)
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                }
            }

            val remoteMessageExtras = remoteMessage.toBundle()
            val fullscreenIntent = intentFactory.incomingCallPendingIntent(
                callerName,
                callerStatus,
                callerBackground,
                deeplink,
                notificationId,
                wzrkCampaignId,
                remoteMessageExtras,
            )
            builder.setContentIntent(fullscreenIntent)

            // Create notification actions
            val answerIntent = intentFactory.answerCallPendingIntent(deeplink, notificationId, callerName, remoteMessageExtras)
            val declineIntent = intentFactory.declineCallPendingIntent(notificationId, remoteMessageExtras)

            // This builder is posted only on the fallback path below. On Android 12+ with a
            // successful CallStyle build, these settings are never used.
            if (notificationsAreEnabled) {
                builder.setFullScreenIntent(fullscreenIntent, true)
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            }

            // Preferred path: full CallStyle notification with Accept/Decline buttons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val callStyleNotification = buildCallStyleNotification(
                    channelId = wzrkCampaignId,
                    callerName = callerName,
                    callerStatus = callerStatus,
                    callerImage = callerImage,
                    fullscreenIntent = fullscreenIntent,
                    answerIntent = answerIntent,
                    declineIntent = declineIntent,
                )

                // Null means the OS is below Android 12 or the build threw (already logged).
                // Either way, the compat builder below is posted instead.
                if (callStyleNotification != null) {
                    // Order: post first, then start ringtone and vibration, then arm the timeout
                    // that turns an unanswered ring into a missed call.
                    postNotification(notificationId, callStyleNotification)
                    resetCallUi()
                    scheduleCallTimeout(notificationId, callerName, missedCallDeeplink, timeoutMs)
                    CallEventLogger.logNotificationShown(context, null)
                    return
                }
            }

            // Fallback (or if CallStyle creation fails): regular notification with Accept/Decline actions.
            builder
                .addAction(R.drawable.notify_icon_72, "Accept", answerIntent)
                .addAction(R.drawable.notify_icon_72, "Decline", declineIntent)
                .setSmallIcon(R.drawable.notify_icon_72)
                .setContentTitle(callerName)
                .setContentText(callerStatus)
                .setContentIntent(fullscreenIntent)
                .setFullScreenIntent(fullscreenIntent, true)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)

            // The fallback also carries the large icon, PRIORITY_MAX and auto-cancel from the base
            // builder. Its content text is now callerStatus, not the caller name set there.
            val notification = builder.build()

            postNotification(notificationId, notification)
            resetCallUi()
            scheduleCallTimeout(notificationId, callerName, missedCallDeeplink, timeoutMs)
            CallEventLogger.logNotificationShown(context, null)
        } catch (t: Exception) {
            setFullscreenShowing(false)
            OverwatchLogger.instance.logError(context, ErrorEvent("IncomingCallNotificationManager.createFullscreenNotification", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    /** Open a deep link — called when the call is answered after device unlock. */
    fun openCallDeepLink(notificationId: Int, deeplink: String?, activity: ComponentActivity) {
        vibrationManager.provideAnswerCallVibration()
        // Stops ringing, cancels the timeout and removes the notification before the app is
        // opened.
        dismissNotification(notificationId)

        // A null deeplink opens the site root instead.
        val finalLink = deeplink ?: "https://www.voxa.example/"

        val intent = intentFactory.fullscreenAnswerIntent(finalLink, notificationId)

        try {
            activity.startActivity(intent)
            TimeoutScheduler.reset() // Clear call state after opening deep link

            // Finish call activity after short delay to allow app to open
            Handler(Looper.getMainLooper()).postDelayed({
                activity.finish()
            }, 100)
        } catch (e: Exception) {
            // If the launch fails, the call screen closes immediately without opening anything.
            activity.finish() // Still finish the activity
        }
    }

    // ─── Internal orchestration ─────────────────────────────────────────────────

    /** Post the notification. */
    private fun postNotification(notificationId: Int, notification: Notification) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    /** Delegate to ringtone + vibration managers. */
    fun resetCallUi() {
        ringtoneManager.startRingtone()
        vibrationManager.startVibration()
    }

    /** Delegate to the timeout scheduler. */
    fun scheduleCallTimeout(notificationId: Int, callerName: String, missedCallDeeplink: String?, timeoutMs: Long) {
        // The scheduler hands back the id, name and link it was given, and handleCallTimeout runs
        // once the timeout elapses.
        TimeoutScheduler.schedule(notificationId, callerName, missedCallDeeplink, timeoutMs) { id, name, link ->
            handleCallTimeout(id, name, link)
        }
    }

    /** Stops the alert, records a missed call and closes the call screen once the ring times out. */
    fun handleCallTimeout(notificationId: Int, callerName: String?, missedCallDeeplink: String?) {
        // Order matters: silence the alert, remove the ringing notification, record the missed
        // call, and then suppress dismissal. A later dismissNotification for this call will then
        // stop sound but leave the missed-call notification alone.
        try {
            ringtoneManager.stopRingtone()
            vibrationManager.stopVibration()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            notificationManager.cancel(notificationId)
            missedCallNotificationManager.addMissedCall(callerName, missedCallDeeplink)
            setDismissSuppressed(true)
            // Lowered so the next push can show a new call.
            setFullscreenShowing(false)
            TimeoutScheduler.reset()

            // The call screen is closed 100 ms later on the main thread rather than synchronously.
            Handler(Looper.getMainLooper()).postDelayed({
                finishIncomingCallActivity()
            }, 100)
        } catch (e: Exception) {
            // If any step throws, this falls back to a plain dismiss. That dismiss is skipped if
            // suppression was already set.
            dismissNotification(notificationId)
        }
    }

    /** Dismiss with CleverTap tracking and decline analytics. */
    fun dismissWithTracking(notificationId: Int, remoteExtras: Bundle?) {
        // Runs only on Android 12+ and only when push extras were passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && remoteExtras != null) {
            com.clevertap.android.sdk.CleverTapAPI.getDefaultInstance(context)?.pushNotificationClickedEvent(remoteExtras)
        }

        // Calculate call duration before clearing state
        val durationSeconds = TimeoutScheduler.elapsedSeconds()

        dismissNotification(notificationId)
        CallEventLogger.logDeclineOverlay(context, durationSeconds)

        // Clear stored call state
        TimeoutScheduler.reset()
    }

    // ─── Extracted helper functions ──────────────────────────────────────────────

    /**
     * Build a CallStyle notification for Android 12+.
     */
    fun buildCallStyleNotification(
        channelId: String,
        callerName: String,
        callerStatus: String,
        callerImage: String?,
        fullscreenIntent: PendingIntent,
        answerIntent: PendingIntent,
        declineIntent: PendingIntent,
    ): Notification? = try {
        // The image is loaded again here, separately from the large icon set on the compat
        // builder.
        val callerIcon = callerImage?.let { loadBitmap(it, null) }

        // Person needs Android 9 and CallStyle needs Android 12. Below 12 this returns null, and
        // the caller falls back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val caller = Person.Builder()
                .setName(callerName)
                .apply {
                    if (callerIcon != null) {
                        setIcon(Icon.createWithBitmap(callerIcon))
                    }
                }
                .setImportant(true)
                .build()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // forIncomingCall takes the decline intent before the answer intent.
                Notification.Builder(context, channelId)
                    .setSmallIcon(R.drawable.notify_icon_72)
                    .setContentTitle(callerName)
                    .setContentText(callerStatus)
                    .setStyle(
                        Notification.CallStyle.forIncomingCall(
                            caller,
                            declineIntent,
                            answerIntent
                        )
                    )
                    .setContentIntent(fullscreenIntent)
                    .setFullScreenIntent(fullscreenIntent, true)
                    .setOngoing(true)
                    .setCategory(Notification.CATEGORY_CALL)
                    .build()
            } else {
                null
            }
        } else {
            null
        }
    } catch (t: Exception) {
        OverwatchLogger.instance.logError(context, ErrorEvent("IncomingCallNotificationManager.tryCreateCallStyleNotification", t.toString(), null, t.stackTraceToString()), true)
        // Any failure is logged and returns null, so the caller falls back instead of losing the
        // call.
        null
    }

    /** Whether notifications are enabled; always true below Android 10. */
    fun areNotificationsEnabled(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            true
        }

    /** Base builder for the incoming call notification. */
    fun createBaseNotificationBuilder(channelId: String, callerName: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId)
            .setContentText(callerName)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .setDefaults(0)

    /** Creates the high-importance call channel if it does not exist yet. */
    fun createCallChannel(channelId: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android ignores importance and sound changes to an existing channel, so an existing
        // channel keeps its original settings.
        if (notificationManager.getNotificationChannel(channelId) != null) return

        val channel = NotificationChannel(
            channelId,
            "Voxa Call Notifications",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Incoming call notifications from Voxa"
            // The channel is silent and does not vibrate because CallRingtoneManager and
            // VibrationManager produce the alert. Each distinct campaign id gets its own channel
            // with these settings.
            enableVibration(false)
            setSound(null, null)
            enableLights(true)
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        notificationManager.createNotificationChannel(channel)
    }

    // ─── Missed-call delegations ─────────────────────────────────────────────────

    /**
     * Clear missed calls from an Intent bundle and update notifications.
     */
    fun clearMissedCallsFromIntent(intent: Intent) {
        // The event is logged even when the intent carries no "caller_name" extra. In that case
        // nothing is cleared.
        CallEventLogger.logMissedCall(context)
        intent.getStringExtra("caller_name")?.let {
            missedCallNotificationManager.clearMissedCallsForCaller(it)
        }
    }

    internal companion object {
        // Shared state so that every IncomingCallNotificationManager instance
        // sees the same state when answering/declining calls.

        @Volatile
        private var lastRemoteMessage: RemoteMessage? = null

        @Volatile
        private var fullscreenShowing: Boolean = false

        @Volatile
        private var dismissSuppressed: Boolean = false

        val remoteMessage: RemoteMessage?
            get() = lastRemoteMessage
        val isFullscreenShowing: Boolean
            get() = fullscreenShowing
        val isDismissSuppressed: Boolean
            get() = dismissSuppressed

        fun setRemoteMessage(msg: RemoteMessage?) { lastRemoteMessage = msg }
        fun setFullscreenShowing(v: Boolean) { fullscreenShowing = v }
        fun setDismissSuppressed(v: Boolean) { dismissSuppressed = v }
    }
}
