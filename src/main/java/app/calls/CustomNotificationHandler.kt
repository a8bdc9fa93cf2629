/*
 * Turns an FCM data message into a notification drawn with custom collapsed and expanded layouts.
 * handlePushMessage runs the whole pass. It returns early without permission. It reads text,
 * image, button and flag keys with fallbacks and ensures the channel exists. Then it builds the
 * content and button PendingIntents, downloads the image, fills both RemoteViews and posts the
 * result under a time-based id. The build methods only assemble objects; nothing appears until
 * postNotification.
 */
package app.calls

import com.milevel.milevel_app.R

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

import java.util.UUID

import org.json.JSONObject

class CustomNotificationHandler(context: Context) : BaseNotifier(context) {


    /**
     * A null bitmap hides the image view with GONE, so the view takes no space in the layout.
     */
    fun buildCollapsedViews(
        title: String,
        body: String,
        bitmap: Bitmap?
    ): RemoteViews {
        val views = RemoteViews(
            context.packageName,
            R.layout.collapsed_custom_notification
        ).apply {
            setTextViewText(R.id.collapsed_title, title)
            setTextViewText(R.id.collapsed_message, body)
            if (bitmap != null) {
                setViewVisibility(R.id.collapsed_notification_image, View.VISIBLE)
                setImageViewBitmap(R.id.collapsed_notification_image, bitmap)
            } else {
                setViewVisibility(R.id.collapsed_notification_image, View.GONE)
            }
        }

        return views
    }

    /**
     * Uses the same image rule as the collapsed view. The button is labelled, wired to intent and
     * shown only when actionText is non-null.
     */
    fun buildExpandedViews(
        title: String,
        body: String,
        bitmap: Bitmap?,
        actionText: String?,
        intent: PendingIntent,
    ): RemoteViews {
        val views = RemoteViews(
            context.packageName,
            R.layout.expanded_custom_notification
        ).apply {
            setTextViewText(R.id.expanded_title, title)
            setTextViewText(R.id.expanded_message, body)

            if (bitmap != null) {
                setViewVisibility(R.id.expanded_notification_image, View.VISIBLE)
                setImageViewBitmap(R.id.expanded_notification_image, bitmap)
            } else {
                setViewVisibility(R.id.expanded_notification_image, View.GONE)
            }

            if (actionText != null) {
                setTextViewText(R.id.expanded_action_button, actionText)
                setOnClickPendingIntent(R.id.expanded_action_button, intent)
                setViewVisibility(R.id.expanded_action_button, View.VISIBLE)
            } else {
                setViewVisibility(R.id.expanded_action_button, View.GONE)
            }
        }


        return views
    }

    /**
     * Priority 1 equals NotificationCompat.PRIORITY_HIGH, which matters below API 26, where
     * channel importance does not apply. Auto-cancel still removes the notification on tap when
     * isSticky makes it ongoing.
     */
    fun buildNotification(
        channelId: String,
        collapsedViews: RemoteViews,
        expandedViews: RemoteViews,
        intent: PendingIntent,
        isSticky: Boolean,
        disableGrouping: Boolean,
    ) : Notification {
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notify_icon_72)
            .setCustomContentView(collapsedViews)
            .setCustomBigContentView(expandedViews)
            .setContentIntent(intent)
            .setPriority(1)
            .setOngoing(isSticky)
            .setAutoCancel(true)

        if(disableGrouping) {
            // A fresh random group key per notification keeps the system from bundling it with the
            // app's other notifications.
            notificationBuilder.setGroup(UUID.randomUUID().toString())
        }

        return notificationBuilder.build()
    }

    /**
     * Posting under an id that is already shown replaces that notification.
     */
    fun postNotification(id: Int, notification: Notification) =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(id, notification)

    fun handlePushMessage(message: RemoteMessage) {
        if (!hasNotificationPermission()) return

        // Any casing of "true" enables sticky; a missing key or any other text leaves it false.
        val isSticky =
            message.data["is_sticky"]?.equals("true", ignoreCase = true) ?: false

        val title = message.data["nt"] ?: "Sample"
        val body = message.data["nm"] ?: "Learn English"

        // image_url wins over wzrk_bp; with neither, no image is loaded.
        val imageUrl = message.data["image_url"] ?: message.data["wzrk_bp"]

        val buttonJson = message.data["button1"]?.takeIf { it.isNotEmpty() }
        val deeplinkFromMessage = message.data["deeplink"] ?: "home"

        var buttonText: String? = null
        var actionButtonDeeplink: String? = null

        // Malformed JSON makes the JSONObject constructor throw, so handlePushMessage exits before
        // posting. An empty button deeplink becomes null so the action intent falls back below.
        buttonJson?.let {
            val json = JSONObject(it)
            buttonText = json.optString("text")
            actionButtonDeeplink = json.optString("deeplink").takeIf { it.isNotEmpty() }
        }

        val channelId = message.data["wzrk_cid"] ?: defaultChannelId

        val disableGrouping =
            message.data["disable_grouping"]?.equals("true", ignoreCase = true) ?: false

        createChannel(channelId)

        // toInt keeps the low 32 bits of the millisecond clock, so the id may be negative and
        // recurs about every 49.7 days. Two messages in the same millisecond share an id, and the
        // later replaces the earlier.
        val id = System.currentTimeMillis().toInt()
        val extras = message.toBundle()


        // Both intents share request code id. Android also compares their data URI, so different
        // deeplinks give distinct PendingIntents, while equal ones return the same one.
        val intent =
            buildPendingIntent(
                id,
                deeplinkFromMessage,
                extras
            )
        // Without a button deeplink the action opens the message deeplink
        val actionIntent =
            buildPendingIntent(
                id,
                actionButtonDeeplink ?: deeplinkFromMessage,
                extras
            )


        // The image is loaded without rounded corners
        val bitmap = loadBitmap(imageUrl, roundedRadius = null)

        val notification = buildNotification(
            channelId,
            collapsedViews = buildCollapsedViews(title, body, bitmap),
            expandedViews = buildExpandedViews(title, body, bitmap, buttonText, actionIntent),
            intent = intent,
            isSticky = isSticky,
            disableGrouping = disableGrouping,
        )

        postNotification(id, notification)
    }
}
