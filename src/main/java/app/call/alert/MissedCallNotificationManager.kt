/*
 * Shows one missed-call notification per caller name, plus a group summary once two or more
 * callers have missed calls. Counts, deeplinks and last-call times come from CallStateStore. Each
 * add or clear first changes the store, then rebuilds or cancels that caller's notification, then
 * rechecks the summary, so the tray follows the store. A caller's notification id comes from the
 * name's hash, so the clear and dismiss paths can cancel it knowing only the name. Failures in the
 * clear, update and dismiss paths go to OverwatchLogger instead of being thrown.
 */
package app.call.alert

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.OverwatchLogger
import app.calls.CallStateStore
import app.report.ErrorEvent
import com.milevel.milevel_app.R

internal class MissedCallNotificationManager(private val context: Context)  {

    /**
     * The store holds the missed-call data. Notifications are rebuilt from it and never read back
     * from the tray.
     */
    private val store = CallStateStore(context)
    private val intentFactory = CallIntentFactory(context)
    
    companion object {
        const val MISSED_CALL_CHANNEL_ID = "missed_call_notifications"
        const val MISSED_CALL_CHANNEL_NAME = "Missed Call Notifications"
        private const val GROUP_KEY = "milevel_missed_calls"
        // The summary uses this fixed id. Per-caller ids are name hashes offset by
        // BASE_NOTIFICATION_ID.
        private const val SUMMARY_ID = 999
        private const val BASE_NOTIFICATION_ID = 1000
    }

    init {
        // The channel is created when the object is built, so every later notify call in this
        // class has a channel to post to.
        createMissedCallChannel()
    }

    fun addMissedCall(callerName: String?, deeplink: String?) {
        // A null name falls back to "Voxa Call", so all unnamed calls share one store entry and
        // one notification.
        val displayName = callerName ?: "Voxa Call"
        store.recordMissedCall(displayName, deeplink)
        updateMissedCallNotificationForCaller(displayName)
    }

    fun clearAllMissedCalls() {
        try {
            // The names are read before the store is cleared; after clearing, the store no longer
            // says which notifications to cancel.
            val callerNames = store.getMissedCallerNames()
            store.clearAllMissedCalls()

            callerNames.forEach { callerName ->
                dismissMissedCallNotificationForCaller(callerName)
            }
            dismissGroupSummaryNotification()
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("clearAllMissedCalls", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    fun clearMissedCallsForCaller(callerName: String) {
        try {
            store.clearMissedCall(callerName)
            dismissMissedCallNotificationForCaller(callerName)
            // Removing one caller may leave only one caller or none. The check below then cancels
            // the summary instead of reposting it.
            createGroupSummaryNotificationIfNeeded()
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("clearMissedCallsForCaller", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    fun createGroupSummaryNotificationIfNeeded() {
        try {
            val callerNames = store.getMissedCallerNames()
            // The summary appears only with two or more callers. For example, one caller with 3
            // calls shows just that caller's notification, while callers with 3 and 2 calls also
            // get a summary reading "5 missed calls from 2 contacts".
            if (callerNames.size <= 1) {
                dismissGroupSummaryNotification()
                return
            }

            // The total counts calls across all callers, not the number of callers, so it can be
            // larger than callerNames.size.
            val totalCount = store.getTotalMissedCallCount()
            val systemNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val summaryText = "$totalCount missed calls from ${callerNames.size} contacts"

            val clearAllIntent = intentFactory.clearAllMissedCallsPendingIntent(SUMMARY_ID)
            val deleteIntent = intentFactory.swipeDismissAllPendingIntent(SUMMARY_ID)

            val summaryNotification = NotificationCompat.Builder(context, MISSED_CALL_CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_icon_72)
                .setContentTitle("Missed calls")
                .setContentText(summaryText)
                .setStyle(NotificationCompat.InboxStyle().addLine("$totalCount missed calls"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MISSED_CALL)
                .setAutoCancel(false)
                .setOngoing(false)
                .setGroup(GROUP_KEY)
                .setGroupSummary(true)
                .setNumber(totalCount)
                .setDeleteIntent(deleteIntent)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Clear All", clearAllIntent)
                .build()

            // Posting again under SUMMARY_ID replaces the earlier summary rather than adding a
            // second one.
            systemNM.notify(SUMMARY_ID, summaryNotification)
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("createGroupSummaryNotificationIfNeeded", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    fun createMissedCallChannel() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The method returns early when the channel already exists, so the settings below reach
        // only devices where it has not been created yet.
        if (notificationManager.getNotificationChannel(MISSED_CALL_CHANNEL_ID) != null) return

        val channel = NotificationChannel(
            MISSED_CALL_CHANNEL_ID,
            MISSED_CALL_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Notifications for missed calls from Voxa"
            enableVibration(true)
            // A null sound keeps this channel silent; vibration and lights are left on.
            setSound(null, null)
            enableLights(true)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        notificationManager.createNotificationChannel(channel)
    }

    fun buildMissedCallNotification(
        title: String,
        text: String,
        bigText: String,
        pendingIntent: PendingIntent,
        clearMissedCallsIntent: PendingIntent,
        swipeDismissIntent: PendingIntent,
        callCount: Int,
        lastCallTime: Long,
    ): Notification {

        val builder = NotificationCompat.Builder(context, MISSED_CALL_CHANNEL_ID)
            .setSmallIcon(R.drawable.missed_call)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_MISSED_CALL)
            .setAutoCancel(false)
            .setOngoing(false)
            .setWhen(lastCallTime)
            .setShowWhen(true)
            .setGroup(GROUP_KEY)
            .setGroupSummary(false)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(swipeDismissIntent)
            .addAction(R.drawable.notify_icon_72, "Call Back", pendingIntent)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Clear", clearMissedCallsIntent)

        // The badge number is set only for repeat callers; a single missed call shows no number.
        if (callCount > 1) {
            builder.setNumber(callCount)
        }

        return builder.build()
    }

    /** Title, text and expanded text for a caller's missed-call notification. */
    fun buildMissedCallText(lastCaller: String, callCount: Int): Triple<String, String, String> = if (callCount == 1) {
        Triple(
            "Missed call",
            lastCaller,
            "Missed call from $lastCaller",
        )
    } else {
        // With callCount 3 and caller "Voxa Call", the text and the expanded text both read "3
        // missed calls from Voxa Call", and the title becomes plural.
        Triple(
            "Missed calls",
            "$callCount missed calls from $lastCaller",
            "$callCount missed calls from $lastCaller",
        )
    }

    fun dismissGroupSummaryNotification() {
        try {
            val systemNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The same id is cancelled through both the platform manager and the compat manager.
            systemNM.cancel(SUMMARY_ID)
            NotificationManagerCompat.from(context).cancel(SUMMARY_ID)
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("dismissGroupSummaryNotification", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    fun dismissMissedCallNotificationForCaller(callerName: String) {
        try {
            val notificationId = notificationIdFor(callerName)
            val systemNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            systemNM.cancel(notificationId)
            NotificationManagerCompat.from(context).cancel(notificationId)
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("dismissMissedCallNotificationForCaller", t.toString(), null, t.stackTraceToString()), true)
        }
    }

    /**
     * The same name always gives the same id, so a repeat call replaces that caller's notification
     * instead of adding one. The addition wraps on Int overflow instead of throwing.
     */
    fun notificationIdFor(callerName: String): Int = callerName.hashCode() + BASE_NOTIFICATION_ID

    fun updateMissedCallNotificationForCaller(callerName: String) {
        try {
            val callCount = store.getMissedCallCount(callerName)
            // A count of zero or less means the store has no calls left for this caller, so any
            // leftover notification is cancelled instead.
            if (callCount <= 0) {
                dismissMissedCallNotificationForCaller(callerName)
                return
            }

            val deeplink = store.getMissedCallDeeplink(callerName)
            val notificationId = notificationIdFor(callerName)

            val systemNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val missedCallText = buildMissedCallText(callerName, callCount)
            val contentIntent = intentFactory.missedCallPendingIntent(callerName, deeplink, notificationId, callCount)
            val clearMissedCallsIntent = intentFactory.clearMissedCallsForCallerPendingIntent(callerName, notificationId)
            val swipeDismissIntent = intentFactory.swipeDismissCallPendingIntent(callerName, notificationId)
            // This time feeds setWhen, so the notification shows when the latest call was missed.
            val lastCallTime = store.getCallerLastCallTime(callerName)

            // The notification is posted under the caller's fixed id, so it replaces any earlier
            // notification for the same name and carries the updated count and text.
            systemNM.notify(
                notificationId,
                buildMissedCallNotification(
                    title = missedCallText.first,
                    text = missedCallText.second,
                    bigText = missedCallText.third,
                    pendingIntent = contentIntent,
                    clearMissedCallsIntent = clearMissedCallsIntent,
                    swipeDismissIntent = swipeDismissIntent,
                    callCount = callCount,
                    lastCallTime = lastCallTime,
                )
            )

            // The summary is rechecked after each post, so a second caller's first missed call
            // makes the summary appear.
            createGroupSummaryNotificationIfNeeded()
        } catch (t: Exception) {
            OverwatchLogger.instance.logError(context, ErrorEvent("updateMissedCallNotificationForCaller", t.toString(), null, t.stackTraceToString()), true)
        }
    }
}
