/*
 * Turns a push message's data map into a custom-layout Android notification.
 * createCustomNotification reads flags through extractNotificationConfig, parses the collapsed and
 * expanded design strings with NotificationDesignParser and renders each into RemoteViews. If a
 * timer style with a positive duration is present, the views and a prepared builder go to
 * NotificationTimerManager; otherwise a notification is built and posted directly. Each method
 * catches its own exceptions and logs them through NotificationErrorHandler instead of throwing. A
 * random id is made per message and links the intents, the posted notification and any timer,
 * which dismissNotification later cancels together.
 */
package app.notification.custom

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.milevel.milevel_app.R
import app.calls.BaseNotifier
import app.logging2.NotificationDesignParser
import app.logging2.NotificationErrorHandler
import app.logging2.NotificationTimerManager
import app.notification.design.NotificationDesign
import app.notification.design.TimerStyleConfig
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import notification.CollapsedNotificationBuilder
import notification.ExpandedNotificationBuilder

class V2CustomNotificationHandler(context: Context) : BaseNotifier(context) {

    /**
     * Renderers for the two layouts; each receives this handler along with the context.
     */
    val collapsedRenderer = CollapsedNotificationBuilder(context, this)
    val expandedRenderer = ExpandedNotificationBuilder(context, this)
    /**
     * handleTimerNotification starts timers here and dismissNotification cancels them, both by the
     * same notification id.
     */
    val timerManager = NotificationTimerManager(context)

    /**
     * Per-message flags, built once by extractNotificationConfig and passed down to the handlers.
     */
    data class NotificationConfig(
        val isSticky: Boolean,
        val deeplink: String,
        val channelId: String,
        val disableGrouping: Boolean
    )

    /**
     * Starts from defaults and replaces them with values read from the data map, so a failure
     * while reading still yields deeplink "home" and defaultChannelId. Boolean flags are true only
     * for a case-insensitive "true": "TRUE" gives true, while "yes" or a missing key gives false.
     */
    fun extractNotificationConfig(message: RemoteMessage): NotificationConfig {
        var config = NotificationConfig(
            isSticky = false,
            deeplink = "home",
            channelId = defaultChannelId,
            disableGrouping = false
        )
        try {
            config = NotificationConfig(
                isSticky = message.data["is_sticky"]?.equals("true", ignoreCase = true) == true,
                deeplink = message.data["deeplink"] ?: "home",
                channelId = message.data["wzrk_cid"] ?: defaultChannelId,
                disableGrouping = message.data["disable_grouping"]?.equals("true", ignoreCase = true) == true
            )
        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("extractNotificationConfig", e, "V2CustomNotificationHandler")
        }
        return config
    }

    fun createButtonIntent(
        notificationId: Int,
        config: NotificationConfig,
        collapsedConfig: NotificationDesign?,
        expandedConfig: NotificationDesign?,
        bundle: Bundle?
    ): PendingIntent {
        // Built first from the message deeplink, so the caller still gets a usable intent if the
        // lookup below throws.
        var pendingIntent = buildPendingIntent(notificationId, config.deeplink, bundle)
        try {
            // Precedence is the collapsed button, then the expanded button, then the message
            // deeplink. For example, with no collapsed button and an expanded button deeplink of
            // "offers", the intent opens "offers".
            val deeplink = collapsedConfig?.buttonStyleConfig?.button?.deeplink
                ?: expandedConfig?.buttonStyleConfig?.button?.deeplink
                ?: config.deeplink
            pendingIntent = buildPendingIntent(notificationId, deeplink, bundle)
        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("createButtonPendingIntent", e, "V2CustomNotificationHandler")
        }
        return pendingIntent
    }

    fun createCustomNotification(message: RemoteMessage) {
        try {
            // Returns silently without logging when permission is missing.
            if (!hasNotificationPermission()) return

            val config = extractNotificationConfig(message)
            
            // trimIndent strips common leading indentation and blank first and last lines; a
            // missing key stays null and goes to the parser as null.
            val decodedCollapsed = message.data["collapsed_design"]?.let { 
                it.trimIndent() 
            }
            val decodedExpanded = message.data["expanded_design"]?.let { 
                it.trimIndent() 
            }

            val collapsedConfig = NotificationDesignParser.instance.parseDesignConfig(decodedCollapsed)
            val expandedConfig = NotificationDesignParser.instance.parseDesignConfig(decodedExpanded)

            // Both layouts are required, so a missing or unparseable design on either side drops
            // the whole notification with only a warning.
            if (collapsedConfig == null || expandedConfig == null) {
                NotificationErrorHandler.instance.logWarning(
                    "createCustomNotification",
                    "Both collapsed_design and expanded_design must be provided. Skipping notification.",
                    "V2CustomNotificationHandler"
                )
                return
            }

            // The channel is created before anything is posted on it.
            createChannel(config.channelId)
            
            // A fresh id per message, reused for the button intent, the content intent, the posted
            // notification and any timer.
            val notificationId = UUID.randomUUID().hashCode()
            val bundle = message.toBundle()
            // One button intent is computed and shared by both renderers.
            val buttonPendingIntent = createButtonIntent(notificationId, config, collapsedConfig, expandedConfig, bundle)

            val collapsedView = collapsedRenderer.buildRemoteViews(
                message,
                collapsedConfig,
                buttonPendingIntent
            )

            val expandedView = expandedRenderer.buildRemoteViews(
                message,
                expandedConfig,
                buttonPendingIntent
            )

            // Tapping the body uses the message deeplink, not the button deeplink chosen above.
            val contentIntent = buildPendingIntent(
                id = notificationId,
                deeplink = config.deeplink,
                extras = bundle
            )

            // The expanded design's timer wins. If only the collapsed design has a timer, that one
            // is used.
            val timerConfig = expandedConfig.timerStyleConfig ?: collapsedConfig.timerStyleConfig

            // A zero or negative durationSeconds takes the normal path, so the timer styling is
            // ignored.
            if (timerConfig != null && timerConfig.durationSeconds > 0) {
                // Passes the chosen timer config plus both per-layout configs, either of which may
                // be null.
                handleTimerNotification(
                    notificationId,
                    timerConfig,
                    collapsedConfig.timerStyleConfig,
                    expandedConfig.timerStyleConfig,
                    collapsedView,
                    expandedView,
                    config,
                    contentIntent
                )
            } else {
                handleNormalNotification(
                    notificationId,
                    collapsedView,
                    expandedView,
                    config,
                    contentIntent
                )
            }

        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("createCustomNotification", e, "V2CustomNotificationHandler")
        }
    }

    fun handleTimerNotification(
        notificationId: Int,
        config: TimerStyleConfig,
        collapsedConfig: TimerStyleConfig?,
        expandedConfig: TimerStyleConfig?,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        notificationConfig: NotificationConfig,
        contentIntent: PendingIntent
    ) {
        try {
            // The builder is not built here but handed to the timer manager. It is always ongoing,
            // whatever isSticky says, and shares one fixed group, with setWhen(0) and an id-based
            // sort key.
            val preLoadBuilder = NotificationCompat.Builder(context, notificationConfig.channelId)
                .setSmallIcon(R.drawable.notify_icon_72)
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup("timer_notification_group")
                .setWhen(0)
                .setSortKey(notificationId.toString())
                .setOngoing(true)
                .setAutoCancel(true)

            // Replaces the shared timer group with a random one, so this notification is grouped
            // on its own.
            if (notificationConfig.disableGrouping) {
                preLoadBuilder.setGroup(UUID.randomUUID().toString())
            }

            // Null when the timer has no button or the button has no deeplink. Unlike the content
            // intent, no extras are attached.
            val timerButtonIntent = config.timerButton?.deeplink?.let { deepLink ->
                buildPendingIntent(notificationId, deepLink, null)
            }

            timerManager.startTimer(
                notificationId = notificationId,
                timerConfig = config,
                collapsedConfig = collapsedConfig,
                expandedConfig = expandedConfig,
                collapsedView = collapsedView,
                expandedView = expandedView,
                channelId = notificationConfig.channelId,
                notificationPendingIntent = contentIntent,
                isNotificationUnique = notificationConfig.disableGrouping,
                intent = timerButtonIntent,
                timerNotificationBuilder = preLoadBuilder
            )

        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("handleTimerNotification", e, "V2CustomNotificationHandler")
        }
    }

    fun handleNormalNotification(
        notificationId: Int,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        config: NotificationConfig,
        contentIntent: PendingIntent
    ) {
        try {
            // buildNotification always returns something postable, so this path reaches
            // postNotification even when the custom layout fails.
            val notification = buildNotification(
                channelId = config.channelId,
                collapsedView = collapsedView,
                expandedView = expandedView,
                contentIntent = contentIntent,
                sticky = config.isSticky,
                disableGrouping = config.disableGrouping
            )
            postNotification(notificationId, notification)
        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("handleNormalNotification", e, "V2CustomNotificationHandler")
        }
    }

    /**
     * A plain text fallback is built first and returned if building the custom layout throws, so a
     * broken layout still shows a generic message. Sticky maps to setOngoing.
     */
    private fun buildNotification(
        channelId: String,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        contentIntent: PendingIntent,
        sticky: Boolean,
        disableGrouping: Boolean
    ): android.app.Notification {
        // Plain fallback, returned if the custom layout cannot be built
        var notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notify_icon_72)
            .setContentTitle("Notification")
            .setContentText("Unable to load custom notification")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()
        try {
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notify_icon_72)
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(sticky)
                .setAutoCancel(true)
            // No group is set unless grouping is disabled; then a random group isolates this
            // notification.
            if (disableGrouping) {
                builder.setGroup(UUID.randomUUID().toString())
            }
            notification = builder.build()
        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("buildNotification", e, "V2CustomNotificationHandler")
        }
        return notification
    }

    /**
     * Posting with an id already in use replaces that notification. Errors are logged under the
     * tag "notifyUser".
     */
    fun postNotification(id: Int, notification: android.app.Notification) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(id, notification)
        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("notifyUser", e, "V2CustomNotificationHandler")
        }
    }

    /**
     * Cancels the visible notification and then its timer. If the cancel call throws, the timer is
     * not cancelled, because both calls share one try block.
     */
    fun dismissNotification(notificationId: Int) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
            timerManager.cancelTimer(notificationId)
        } catch (e: Exception) {
            NotificationErrorHandler.instance.logError("dismissNotification", e, "V2CustomNotificationHandler")
        }
    }
}
