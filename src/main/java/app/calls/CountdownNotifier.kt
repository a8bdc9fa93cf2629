/*
 * Turns a data push into an ongoing notification whose custom collapsed and expanded layouts show
 * a countdown that updates every second. showCustomNotification filters and parses the payload,
 * builds both RemoteViews with buildCollapsedView and buildExpandedView, and hands them to
 * showNotification. showNotification posts the first notification and schedules a CountDownTimer
 * on the main thread. Each tick reposts the notification silently with fresh copies of the views,
 * and finishing or cancelTimer removes the notification along with its entries in the two
 * companion maps. Those maps are shared by every instance and keyed by notification id, so one
 * notification's timer and sound state outlive the notifier that created it.
 */
package app.calls

import com.milevel.milevel_app.R
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import java.text.DecimalFormat
import java.util.UUID

class CountdownNotifier(context: Context) : BaseNotifier(context) {
    // Data classes to hold parsed JSON data
    data class LayoutData(
        val collapsedImageUrl: String?,
        val expandedImageUrl: String?,
        val title: String?,
        val subtitle: String?,
        val textColor: String?,
        val backgroundColor: String?
    )
    
    /**
     * As built by showCustomNotification, deeplink is never null because it falls back to the
     * payload deeplink or "home"; text stays null when the JSON lacks it, and a null text hides
     * the action button.
     */
    data class ButtonData(
        val text: String?,
        val deeplink: String?
    )
    
    companion object {
        /**
         * Running timers by notification id; onTick stops updating once its id is gone from here,
         * so removing the entry is what stops further reposts even if a tick is already queued.
         */
        val timers = mutableMapOf<Int, CountDownTimer>()
        /**
         * True here means the next showNotification call may play sound: showCustomNotification
         * stores true, and showNotification reads it (treating a missing id as true) and then
         * stores false.
         */
        val silentStates = mutableMapOf<Int, Boolean>()
        
        private fun formatCountdown(notifier: CountdownNotifier, secondsLeft: Long, format: String): String {
            return notifier.formatTime(secondsLeft, format)
        }
        
        /**
         * CountDownTimer delivers onTick and onFinish through a Handler on the thread that builds
         * it, so this must run on a Looper thread, which is why showNotification posts it to the
         * main looper. The timer is put into timers before start so that every tick finds its own
         * entry.
         */
        private fun startTimer(
            durationSeconds: Int,
            notificationId: Int,
            notifier: CountdownNotifier,
            format: String,
            collapsedView: RemoteViews,
            expandedView: RemoteViews,
            channelId: String,
            contentIntent: PendingIntent,
            disableGrouping: Boolean,
            notificationManager: NotificationManager
        ) {
            // Whole minutes from the payload arrive here as seconds and become milliseconds,
            // ticking once a second; 5 minutes gives 300 s and 300000 ms.
            val timer = object : CountDownTimer(durationSeconds * 1000L, 1000L) {
                override fun onFinish() {
                    // At zero the notification is removed rather than left showing 00:00, and both
                    // map entries for the id are dropped.
                    notifier.cancelTimer(notificationId)
                }

                override fun onTick(millisUntilFinished: Long) {
                    val activeTimer = timers[notificationId]
                    // A missing entry means cancelTimer already ran for this id, so a late tick
                    // does not repost a cancelled notification.
                    if (activeTimer == null) return
                    
                    // Integer division floors, so a first tick arriving just under the full
                    // duration usually reads 04:59 for a 5-minute timer rather than 05:00.
                    val seconds = millisUntilFinished / 1000
                    val formattedTime = formatCountdown(notifier, seconds, format)
                    // Each tick writes into copies of the views as first built, so the text
                    // actions do not pile up on the shared views.
                    val collapsedView = collapsedView.clone()
                    val expandedView = expandedView.clone()
                    collapsedView.setTextViewText(R.id.timer_countdown, formattedTime)
                    expandedView.setTextViewText(R.id.timer_countdown, formattedTime)
                    
                    // Rebuild and update the notification silently
                    val silentBuilder = NotificationCompat.Builder(notifier.context, channelId)
                        .setSmallIcon(R.drawable.notify_icon_72)
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView)
                        .setContentIntent(contentIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setOngoing(true)
                        .setAutoCancel(true)
                        .setSilent(true)
                        .setSound(null)
                        .setVibrate(null)
                    
                    // A new random group key on every post gives this notification a group of its
                    // own each time, matching what showNotification does for the first post.
                    if (disableGrouping) {
                        silentBuilder.setGroup(UUID.randomUUID().toString())
                    }
                    
                    val updatedNotification = silentBuilder.build()
                    // Reposting under the same id replaces the existing notification in place
                    // instead of adding a new one.
                    notificationManager.notify(notificationId, updatedNotification)
                }
            }
            timers[notificationId] = timer
            timer.start()
        }
    }
    
    /**
     * Posts the first version of the notification and, for a positive minute count, starts its
     * countdown. The timer start is posted to the main looper, so it runs after this method's own
     * notify call; the post that may sound comes first and the silent tick reposts replace it.
     */
    fun showNotification(
        notificationId: Int,
        channelId: String,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        contentIntent: PendingIntent,
        stickyTimerMinutes: Int,
        timeFormat: String,
        disableGrouping: Boolean
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // Start timer if needed
        if (stickyTimerMinutes > 0) {
            val durationSeconds = stickyTimerMinutes * 60
            // Posting to the main looper gives CountDownTimer a Looper-backed thread even when
            // this is called from a background messaging callback.
            Handler(Looper.getMainLooper()).post {
                CountdownNotifier.Companion.startTimer(
                    durationSeconds,
                    notificationId,
                    this,
                    timeFormat,
                    collapsedView,
                    expandedView,
                    channelId,
                    contentIntent,
                    disableGrouping,
                    notificationManager
                )
            }
        }
        
        // Build notification with sound for initial notification only
        val showSound = silentStates[notificationId] ?: true
        // The notification is ongoing only while a timer is requested; setSilent(false) lets the
        // channel's sound play on the first post, because showCustomNotification stored true for
        // this id.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notify_icon_72)
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(stickyTimerMinutes > 0)
            .setAutoCancel(true)
            .setSilent(!showSound)
        
        if (disableGrouping) {
            notificationBuilder.setGroup(UUID.randomUUID().toString())
        }
        
        val notification = notificationBuilder.build()
        notificationManager.notify(notificationId, notification)
        // Marks the id as already announced, so any later call for the same id posts silently.
        silentStates[notificationId] = false
    }

    /**
     * Fills the collapsed timer layout: the right-side colours apply to the timer area, and the
     * action button fires pendingIntent. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse, and that exception reaches the caller.
     */
    fun buildCollapsedView(
        title: String,
        message: String,
        backgroundBitmap: Bitmap?,
        stickyTimerMinutes: Int,
        actionButtonText: String?,
        pendingIntent: PendingIntent,
        timeFormat: String,
        leftTextColor: String?,
        rightBgColor: String?,
        rightTextColor: String?
    ): RemoteViews {
        val collapsedView = RemoteViews(context.packageName, R.layout.collapsed_custom_notification_timer)
        collapsedView.setTextViewText(R.id.collapsed_title, title)
        collapsedView.setTextViewText(R.id.collapsed_message, message)
        
        // Adjust timer text size based on button presence
        val timerTextSize = if (actionButtonText != null) 14f else 18f
        // The timer text shrinks from 18sp to 14sp when an action button shares the space.
        collapsedView.setTextViewTextSize(R.id.timer_countdown, TypedValue.COMPLEX_UNIT_SP, timerTextSize)
        
        // Set left side text color
        val leftTextColor = leftTextColor?.let { Color.parseColor(it) }
        if (leftTextColor != null) {
            collapsedView.setTextColor(R.id.collapsed_title, leftTextColor)
            collapsedView.setTextColor(R.id.collapsed_message, leftTextColor)
        }
        
        // Set right side background color
        val rightBgColor = rightBgColor?.let { Color.parseColor(it) }
        if (rightBgColor != null) {
            collapsedView.setInt(R.id.right_container, "setBackgroundColor", rightBgColor)
        }
        
        // Set right side text color
        val rightTextColor = rightTextColor?.let { Color.parseColor(it) }
        if (rightTextColor != null) {
            collapsedView.setTextColor(R.id.timer_countdown, rightTextColor)
        }
        
        // Set background image with fallback
        if (backgroundBitmap != null) {
            collapsedView.setImageViewBitmap(R.id.background_image, backgroundBitmap)
            collapsedView.setViewVisibility(R.id.background_image, View.VISIBLE)
        } else {
            // Without a bitmap the image view stays visible but shows a transparent colour.
            collapsedView.setImageViewResource(R.id.background_image, android.R.color.transparent)
            collapsedView.setViewVisibility(R.id.background_image, View.VISIBLE)
        }
        
        // Setup action button
        if (actionButtonText != null) {
            collapsedView.setTextViewText(R.id.collapsed_action_button, actionButtonText)
            collapsedView.setOnClickPendingIntent(R.id.collapsed_action_button, pendingIntent)
            collapsedView.setViewVisibility(R.id.collapsed_action_button, View.VISIBLE)
        } else {
            // With no button label the button is removed from the layout, and only the content
            // intent on the notification body remains tappable.
            collapsedView.setViewVisibility(R.id.collapsed_action_button, View.GONE)
        }
        
        // Set initial countdown
        val initialTime = formatTime(stickyTimerMinutes * 60L, timeFormat)
        // The starting text equals the full duration, e.g. 90 minutes with HH:MM:SS gives 5400 s
        // and "01:30:00", so the view reads correctly before the first tick.
        collapsedView.setTextViewText(R.id.timer_countdown, initialTime)
        collapsedView.setViewVisibility(R.id.timer_countdown, View.VISIBLE)
        
        return collapsedView
    }

    /**
     * Posts nothing and returns when notification permission is missing, when is_custom_layout is
     * not "true" in any letter case (as String.toBoolean parses), or when sticky_timer is absent,
     * non-numeric or not positive.
     */
    fun showCustomNotification(remoteMessage: RemoteMessage) {
        if (!hasNotificationPermission()) {
            return
        }
        
        val payload = remoteMessage.data
        
        // Check if is_custom_layout is true
        val isCustomLayout = payload["is_custom_layout"]?.toBoolean() ?: false
        if (!isCustomLayout) {
            return
        }
        
        // Parse sticky timer duration (required for sticky notifications)
        val stickyTimerMinutes = payload["sticky_timer"]?.toIntOrNull() ?: 0
        
        // Only handle sticky notifications in this handler
        if (stickyTimerMinutes <= 0) {
            return
        }
        
        // Durations of an hour or more show hours: 60 minutes starts at "01:00:00", while 59
        // minutes starts at "59:00". The MM:SS format is used only for durations under 3600
        // seconds, so it never has to drop hours.
        val format = if (stickyTimerMinutes >= 60) "HH:MM:SS" else "MM:SS"
        
        // Extract base data
        val baseDeeplink = payload["deeplink"] ?: "home"
        val wzrkCid = payload["wzrk_cid"]
        // An empty wzrk_cid counts as missing, so the channel falls back to defaultChannelId.
        val channelId = wzrkCid.takeIf { !it.isNullOrEmpty() } ?: this.defaultChannelId
        val disableGrouping = payload["disable_grouping"]?.toBoolean() ?: false
        
        // Parse JSON object fields
        val leftLayoutJson = payload["left_layout"]
        val rightLayoutJson = payload["right_layout"]
        val button1Json = payload["button1"]
        
        // Parse left layout
        val leftLayout = leftLayoutJson.takeIf { !it.isNullOrEmpty() }?.let { 
            // JSONObject throws JSONException on malformed text, and nothing here catches it.
            // optString yields an empty string for a missing key, and the takeIf turns that into
            // null so the defaults further down apply.
            val jsonObj = JSONObject(it)
            LayoutData(
                collapsedImageUrl = jsonObj.optString("collapsed_image_url").takeIf { s -> s.isNotEmpty() },
                expandedImageUrl = jsonObj.optString("expanded_image_url").takeIf { s -> s.isNotEmpty() },
                title = jsonObj.optString("title").takeIf { s -> s.isNotEmpty() },
                subtitle = jsonObj.optString("subtitle").takeIf { s -> s.isNotEmpty() },
                textColor = jsonObj.optString("text_color").takeIf { s -> s.isNotEmpty() },
                backgroundColor = null // Left layout doesn't have background color
            )
        }
        
        // Parse right layout
        val rightLayout = rightLayoutJson.takeIf { !it.isNullOrEmpty() }?.let { 
            val jsonObj = JSONObject(it)
            LayoutData(
                collapsedImageUrl = null, // Right layout doesn't have images
                expandedImageUrl = null, // Right layout doesn't have images
                title = jsonObj.optString("title").takeIf { s -> s.isNotEmpty() },
                subtitle = null, // Right layout doesn't have subtitle
                textColor = jsonObj.optString("text_color").takeIf { s -> s.isNotEmpty() },
                backgroundColor = jsonObj.optString("background_color").takeIf { s -> s.isNotEmpty() }
            )
        }
        
        // Parse button data (button deeplink falls back to the base deeplink)
        val button1Data = button1Json.takeIf { !it.isNullOrEmpty() }?.let { 
            val jsonObj = JSONObject(it)
            ButtonData(
                text = jsonObj.optString("text").takeIf { s -> s.isNotEmpty() },
                deeplink = jsonObj.optString("deeplink").takeIf { s -> s.isNotEmpty() } ?: baseDeeplink
            )
        }
        
        // Create the notification channel
        createChannel(channelId)
        // The id is the current time in milliseconds truncated to Int; it keys both companion
        // maps, both pending intents and the notification itself.
        val notificationId = System.currentTimeMillis().toInt()
        
        // Set initial silent state
        silentStates[notificationId] = true
        
        // Prepare extras from the message
        val cleverTapExtras = remoteMessage.toBundle()
        
        // Content intent uses the base deeplink
        val collapsedPendingIntent = buildPendingIntent(notificationId, baseDeeplink, cleverTapExtras)
        // Action button intent uses the button deeplink if available, otherwise the base deeplink
        val buttonDeeplink = button1Data?.deeplink ?: baseDeeplink
        // Both intents are built with the same notification id. The collapsed one becomes the
        // content intent for the notification body, while the expanded one is wired to the action
        // button in both layouts.
        val expandedPendingIntent = buildPendingIntent(notificationId, buttonDeeplink, cleverTapExtras)
        
        // Load images
        val collapsedBackgroundBitmap = leftLayout?.collapsedImageUrl?.let { url ->
            loadBitmap(url, null)
        }
        
        val expandedBackgroundBitmap = leftLayout?.expandedImageUrl?.let { url ->
            loadBitmap(url, null)
        }
        
        // Build collapsed and expanded views from the JSON data and intents
        val collapsedView = buildCollapsedView(
            leftLayout?.title ?: "Default Title", leftLayout?.subtitle ?: "Default Message", collapsedBackgroundBitmap, stickyTimerMinutes, button1Data?.text,
            expandedPendingIntent, format, leftLayout?.textColor, rightLayout?.backgroundColor, rightLayout?.textColor
        )
        // Title and subtitle fall back to fixed strings and the timer heading to "Timer". The same
        // button intent and colours go to both views, and format is the one chosen above from the
        // minute count.
        val expandedView = buildExpandedView(
            leftLayout?.title ?: "Default Title", leftLayout?.subtitle ?: "Default Message", expandedBackgroundBitmap, button1Data?.text,
            expandedPendingIntent, stickyTimerMinutes, rightLayout?.title ?: "Timer", format, leftLayout?.textColor, rightLayout?.backgroundColor, rightLayout?.textColor
        )
        
        // collapsedPendingIntent is passed as the content intent, so tapping the notification body
        // opens the base deeplink.
        showNotification(notificationId, channelId, collapsedView, expandedView, collapsedPendingIntent, stickyTimerMinutes, format, disableGrouping)
    }

    /**
     * Applies the same steps as buildCollapsedView to the expanded layout and adds a heading above
     * the countdown that also takes the right-side text colour. The timer text size is left as the
     * layout defines it.
     */
    fun buildExpandedView(
        title: String,
        message: String,
        backgroundBitmap: Bitmap?,
        actionButtonText: String?,
        pendingIntent: PendingIntent,
        stickyTimerMinutes: Int,
        timerHeading: String,
        timeFormat: String,
        leftTextColor: String?,
        rightBgColor: String?,
        rightTextColor: String?
    ): RemoteViews {
        val expandedView = RemoteViews(context.packageName, R.layout.expanded_custom_notification_timer)
        expandedView.setTextViewText(R.id.expanded_title, title)
        expandedView.setTextViewText(R.id.expanded_message, message)
        
        // Set left side text color
        val leftTextColor = leftTextColor?.let { Color.parseColor(it) }
        if (leftTextColor != null) {
            expandedView.setTextColor(R.id.expanded_title, leftTextColor)
            expandedView.setTextColor(R.id.expanded_message, leftTextColor)
        }
        
        // Set right side background color
        val rightBgColor = rightBgColor?.let { Color.parseColor(it) }
        if (rightBgColor != null) {
            expandedView.setInt(R.id.right_container, "setBackgroundColor", rightBgColor)
        }
        
        // Set right side text color
        val rightTextColor = rightTextColor?.let { Color.parseColor(it) }
        if (rightTextColor != null) {
            expandedView.setTextColor(R.id.timer_countdown, rightTextColor)
            expandedView.setTextColor(R.id.timer_heading, rightTextColor)
        }
        
        // Set background image with fallback
        if (backgroundBitmap != null) {
            expandedView.setImageViewBitmap(R.id.background_image, backgroundBitmap)
            expandedView.setViewVisibility(R.id.background_image, View.VISIBLE)
        } else {
            expandedView.setImageViewResource(R.id.background_image, android.R.color.transparent)
            expandedView.setViewVisibility(R.id.background_image, View.VISIBLE)
        }
        
        // Setup action button
        if (actionButtonText != null) {
            expandedView.setTextViewText(R.id.expanded_action_button, actionButtonText)
            expandedView.setOnClickPendingIntent(R.id.expanded_action_button, pendingIntent)
            expandedView.setViewVisibility(R.id.expanded_action_button, View.VISIBLE)
        } else {
            expandedView.setViewVisibility(R.id.expanded_action_button, View.GONE)
        }
        
        // Set initial countdown
        val initialTime = formatTime(stickyTimerMinutes * 60L, timeFormat)
        expandedView.setTextViewText(R.id.timer_countdown, initialTime)
        expandedView.setViewVisibility(R.id.timer_countdown, View.VISIBLE)
        
        // Set heading from right layout (or default timer heading)
        expandedView.setTextViewText(R.id.timer_heading, timerHeading)
        expandedView.setViewVisibility(R.id.timer_heading, View.VISIBLE)
        
        return expandedView
    }

    /**
     * Called from onFinish and usable directly. Cancelling and removing the timers entry stops any
     * tick already queued, since onTick checks the map and returns. For an unknown id the removals
     * find nothing, and NotificationManager.cancel has no notification to remove.
     */
    fun cancelTimer(notificationId: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val timer = timers[notificationId]
        timer?.cancel()
        timers.remove(notificationId)
        silentStates.remove(notificationId)
        notificationManager.cancel(notificationId)
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to at least two digits; 3725 s
     * gives "01:02:05". Any format string other than "HH:MM:SS" drops the hours, so 3725 s would
     * read "02:05". The "00" pattern only sets a minimum, so 100 hours prints as "100".
     */
    fun formatTime(seconds: Long, format: String): String {
        val decimalFormat = DecimalFormat("00")
        val hours = (seconds / 3600).toInt()
        val minutes = ((seconds % 3600) / 60).toInt()
        val secs = (seconds % 60).toInt()

        return if (format == "HH:MM:SS") {
            "${decimalFormat.format(hours)}:${decimalFormat.format(minutes)}:${decimalFormat.format(secs)}"
        } else {
            "${decimalFormat.format(minutes)}:${decimalFormat.format(secs)}"
        }
    }
}
