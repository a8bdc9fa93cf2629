package app.logging2

import com.milevel.milevel_app.R
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.notification.design.ButtonStyle
import app.notification.design.TextStyle
import app.notification.design.TimerStyleConfig
import java.text.DecimalFormat
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages countdown timers shown in notifications
 */
class NotificationTimerManager(private val context: Context) {
    
    companion object {
        /**
         * Shared by every manager instance and keyed by notification id. An entry is added only
         * when the delayed countdown actually starts. NotificationCountdownTimer.onTick stops
         * updating once its entry is gone, so removing an entry is what silences a timer's ticks.
         */
        internal val activeTimers = ConcurrentHashMap<Int, CountDownTimer>()

        /** Delayed starts not yet run, by notification id; cancelTimer drops the entry. */
        internal val pendingStarts = ConcurrentHashMap<Int, Any>()
    }
    
    /**
     * Cancel a running timer
     */
    fun cancelTimer(notificationId: Int) {
        val errorHandler = NotificationErrorHandler.instance
        try {
            // A start still in its initial delay is dropped, so the countdown never begins.
            pendingStarts.remove(notificationId)
            // The map entry is removed after cancel(). A tick that was already queued then finds
            // no entry and returns without re-posting the notification.
            val timer = activeTimers[notificationId]
            if (timer != null) {
                timer.cancel()
                activeTimers.remove(notificationId)
            }
            // The notification is cancelled whether or not a timer was found for this id.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers never see an exception from
            // cancelling.
            errorHandler.logError("cancelTimer", e, "NotificationTimerManager")
        }
    }
    
    /**
     * Apply button style to remote views
     */
    private fun applyButtonStyle(views: RemoteViews, viewId: Int, style: ButtonStyle) {
        val errorHandler = NotificationErrorHandler.instance
        
        // Null or empty text falls back to "Action" so the button is never blank.
        var buttonText = if (style.text.isNullOrEmpty()) "Action" else style.text

        // Set the button text and basic attributes
        views.setTextViewText(viewId, buttonText)
        
        // Handle text transformation (all caps); setAllCaps is only used from Android 12 (API 31)
        val shouldTransformCase = style.textAllCaps ?: false
        // From API 31 caps go through setAllCaps on the view. Below that, the text itself is
        // uppercased. If isBold is set, the bold step below replaces this text with a spanned
        // copy of the label as shown.
        if (shouldTransformCase) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    views.setBoolean(viewId, "setAllCaps", true)
                } catch (e: Exception) {
                    errorHandler.logError("applyButtonStyleWithoutIntent_setTextAllCaps", e, "NotificationTimerManager")
                }
            } else {
                buttonText = buttonText.uppercase()
                views.setTextViewText(viewId, buttonText)
            }
        }
        
        // Color.parseColor throws IllegalArgumentException on an unparseable string. The error is
        // logged and the remaining style properties are still applied.
        style.textColor?.let { textColor ->
            try {
                views.setTextColor(viewId, Color.parseColor(textColor))
            } catch (e: Exception) {
                errorHandler.logError("applyButtonStyleWithoutIntent_setTextColor", e, "NotificationTimerManager")
            }
        }
        
        // From Android 12 (API 31) a custom backgroundColor is applied on top of the predefined layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Below API 31 a custom backgroundColor is ignored and only the layout's own
            // background for the variant is shown.
            style.backgroundColor?.let { backgroundColor ->
                try {
                    views.setInt(viewId, "setBackgroundColor", Color.parseColor(backgroundColor))
                } catch (e: Exception) {
                    errorHandler.logError("applyButtonStyleWithoutIntent_setBackgroundColor", e, "NotificationTimerManager")
                }
            }
            // This warning is logged on every call on API 31+, even when backgroundColor is null.
            errorHandler.logWarning(
                "applyButtonStyleWithoutIntent_backgroundColor",
                "Android ${Build.VERSION.SDK_INT}: Applied custom backgroundColor '${style.backgroundColor}' on top of predefined layout for buttonColorVariant: ${style.buttonColorVariant}",
                "NotificationTimerManager"
            )
        } else {
            // Below Android 12 (API 31): use only predefined layout backgrounds, ignore custom backgroundColor
            errorHandler.logWarning(
                "applyButtonStyleWithoutIntent_backgroundColor",
                "Android ${Build.VERSION.SDK_INT}: Using only predefined background layout for buttonColorVariant: ${style.buttonColorVariant}",
                "NotificationTimerManager"
            )
        }
        
        // The size is read as sp, so it scales with the user's font size setting.
        style.textSize?.let { textSize ->
            views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
        
        // Bold covers the whole text. The fontWeight value is only used on API 33+, and older
        // versions get plain bold.
        if (style.isBold) {
            // Use the label as shown, with its fallback and caps, for rich text formatting
            val originalText = buttonText
            if (originalText != null) {
                val spannableText = SpannableStringBuilder(originalText)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Use newer API for Android 13+
                    spannableText.setSpan(
                        StyleSpan(Typeface.BOLD, style.fontWeight),
                        0, originalText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, originalText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                views.setTextViewText(viewId, spannableText)
            }
        }
        
        // Apply padding to the button view
        val paddingUniform = style.padding
        val paddingLeft = style.paddingLeft
        val paddingTop = style.paddingTop
        val paddingRight = style.paddingRight
        val paddingBottom = style.paddingBottom
        
        // Precedence: a uniform padding >= 0 wins. Otherwise four individual values that are all
        // >= 0 are used. Otherwise any non-null individual values are used with the missing sides
        // set to 0. Values are in pixels, as setViewPadding takes them. Example: padding=null,
        // left=8, top=null, right=4, bottom=null gives (8, 0, 4, 0). A negative uniform value
        // falls through to the individual rules. With everything null, padding is left as the
        // layout defines it.
        when {
            // Case 1: Uniform padding takes priority over individual padding
            paddingUniform != null && paddingUniform >= 0 -> {
                try {
                    views.setViewPadding(viewId, paddingUniform, paddingUniform, paddingUniform, paddingUniform)
                } catch (e: Exception) {
                    errorHandler.logError("applyButtonStyleWithoutIntent_setUniformPadding", e, "NotificationTimerManager")
                }
            }
            // Case 2: All individual padding values are provided and valid
            (paddingLeft != null && paddingLeft >= 0) &&
            (paddingTop != null && paddingTop >= 0) &&
            (paddingRight != null && paddingRight >= 0) &&
            (paddingBottom != null && paddingBottom >= 0) -> {
                try {
                    views.setViewPadding(viewId, paddingLeft, paddingTop, paddingRight, paddingBottom)
                } catch (e: Exception) {
                    errorHandler.logError("applyButtonStyleWithoutIntent_setIndividualPadding", e, "NotificationTimerManager")
                }
            }
            // Case 3: Some or all individual padding values are provided - fill missing with 0
            else -> {
                val hasAnyPadding = paddingLeft != null || paddingTop != null || 
                                   paddingRight != null || paddingBottom != null
                if (hasAnyPadding) {
                    val finalLeft = paddingLeft ?: 0
                    val finalTop = paddingTop ?: 0
                    val finalRight = paddingRight ?: 0
                    val finalBottom = paddingBottom ?: 0
                    try {
                        views.setViewPadding(viewId, finalLeft, finalTop, finalRight, finalBottom)
                    } catch (e: Exception) {
                        errorHandler.logError("applyButtonStyleWithoutIntent_setMixedPadding", e, "NotificationTimerManager")
                    }
                }
            }
        }
        
        //  Apply visibility to the button view
        if (style.visibility == "gone") {
            // Only the exact, case-sensitive string "gone" hides the button. Any other value
            // leaves visibility unchanged.
            views.setViewVisibility(viewId, View.GONE)
        }
    }
    
    /**
     * Apply styles to center timer container (parent container)
     */
    private fun applyCenterTimerContainerStyle(views: RemoteViews, style: TimerStyleConfig) {
        val errorHandler = NotificationErrorHandler.instance
        
        // Apply background color
        style.customBgColor?.let { bgColor ->
            try {
                // The container is always addressed by its own id, so this only has a visible
                // effect when the center timer layout is in use.
                views.setInt(R.id.center_timer_container, "setBackgroundColor", Color.parseColor(bgColor))
            } catch (e: Exception) {
                errorHandler.logError("applyCenterTimerContainerStyle_setBackgroundColor", e, "NotificationTimerManager")
            }
        }
        
        // Apply padding to center timer container using same logic as base sections
        val paddingUniform = style.padding
        val paddingLeft = style.paddingLeft
        val paddingTop = style.paddingTop
        val paddingRight = style.paddingRight
        val paddingBottom = style.paddingBottom
        
        // Same precedence as in applyButtonStyle: uniform >= 0, then all four >= 0, then any
        // present values with the rest set to 0.
        when {
            // Case 1: Uniform padding takes priority over individual padding
            paddingUniform != null && paddingUniform >= 0 -> {
                try {
                    views.setViewPadding(R.id.center_timer_container, paddingUniform, paddingUniform, paddingUniform, paddingUniform)
                } catch (e: Exception) {
                    errorHandler.logError("applyCenterTimerContainerStyle_setUniformPadding", e, "NotificationTimerManager")
                }
            }
            // Case 2: All individual padding values are provided and valid
            (paddingLeft != null && paddingLeft >= 0) &&
            (paddingTop != null && paddingTop >= 0) &&
            (paddingRight != null && paddingRight >= 0) &&
            (paddingBottom != null && paddingBottom >= 0) -> {
                try {
                    views.setViewPadding(R.id.center_timer_container, paddingLeft, paddingTop, paddingRight, paddingBottom)
                } catch (e: Exception) {
                    errorHandler.logError("applyCenterTimerContainerStyle_setIndividualPadding", e, "NotificationTimerManager")
                }
            }
            // Case 3: Some or all individual padding values are provided - fill missing with 0
            else -> {
                val hasAnyPadding = paddingLeft != null || paddingTop != null || 
                                   paddingRight != null || paddingBottom != null
                if (hasAnyPadding) {
                    val finalLeft = paddingLeft ?: 0
                    val finalTop = paddingTop ?: 0
                    val finalRight = paddingRight ?: 0
                    val finalBottom = paddingBottom ?: 0
                    try {
                        views.setViewPadding(R.id.center_timer_container, finalLeft, finalTop, finalRight, finalBottom)
                    } catch (e: Exception) {
                        errorHandler.logError("applyCenterTimerContainerStyle_setMixedPadding", e, "NotificationTimerManager")
                    }
                }
            }
        }
    }
    
    /**
     * Apply text alignment and padding properties to RemoteViews
     */
    private fun applyRichTextConfig(views: RemoteViews, viewId: Int, config: app.notification.design.RichTextConfig) {
        val errorHandler = NotificationErrorHandler.instance
        
        // Apply text alignment (Android 12+ only)
        config.textAlign?.let { textAlign ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Matching ignores case. Unknown values fall back to START rather than being
                // skipped.
                val gravity = when (textAlign.lowercase()) {
                    "center" -> Gravity.CENTER
                    "start" -> Gravity.START
                    "end" -> Gravity.END
                    else -> Gravity.START
                }
                try {
                    views.setInt(viewId, "setGravity", gravity)
                } catch (e: Exception) {
                    errorHandler.logError("applyRichTextConfig_setGravity", e, "NotificationTimerManager")
                }
            } else {
                // Below API 31 setGravity is not called, so the alignment from the XML layout
                // stays in effect.
                errorHandler.logWarning(
                    "applyRichTextConfig_setGravity",
                    "Rich text alignment '$textAlign' requested but setGravity not supported on Android ${Build.VERSION.SDK_INT}. Using XML layout alignment.",
                    "NotificationTimerManager"
                )
            }
        }
        
        // Apply padding using same logic as base sections
        val paddingUniform = config.padding
        val paddingLeft = config.paddingLeft
        val paddingTop = config.paddingTop
        val paddingRight = config.paddingRight
        val paddingBottom = config.paddingBottom
        
        // Same padding precedence as the other sections. The values are pixels applied to the
        // given view id.
        when {
            // Case 1: Uniform padding takes priority over individual padding
            paddingUniform != null && paddingUniform >= 0 -> {
                try {
                    views.setViewPadding(viewId, paddingUniform, paddingUniform, paddingUniform, paddingUniform)
                } catch (e: Exception) {
                    errorHandler.logError("applyRichTextConfig_setUniformPadding", e, "NotificationTimerManager")
                }
            }
            // Case 2: All individual padding values are provided and valid
            (paddingLeft != null && paddingLeft >= 0) &&
            (paddingTop != null && paddingTop >= 0) &&
            (paddingRight != null && paddingRight >= 0) &&
            (paddingBottom != null && paddingBottom >= 0) -> {
                try {
                    views.setViewPadding(viewId, paddingLeft, paddingTop, paddingRight, paddingBottom)
                } catch (e: Exception) {
                    errorHandler.logError("applyRichTextConfig_setIndividualPadding", e, "NotificationTimerManager")
                }
            }
            // Case 3: Some or all individual padding values are provided - fill missing with 0
            else -> {
                val hasAnyPadding = paddingLeft != null || paddingTop != null || 
                                   paddingRight != null || paddingBottom != null
                if (hasAnyPadding) {
                    val finalLeft = paddingLeft ?: 0
                    val finalTop = paddingTop ?: 0
                    val finalRight = paddingRight ?: 0
                    val finalBottom = paddingBottom ?: 0
                    try {
                        views.setViewPadding(viewId, finalLeft, finalTop, finalRight, finalBottom)
                    } catch (e: Exception) {
                        errorHandler.logError("applyRichTextConfig_setMixedPadding", e, "NotificationTimerManager")
                    }
                }
            }
        }
    }
    
    /**
     * Apply rich timer title with current time text
     */
    private fun applyRichTimerTitle(views: RemoteViews, timerConfig: TimerStyleConfig, text: String) {
        val errorHandler = NotificationErrorHandler.instance
        // Runs only when richTimerTitle is configured. It overwrites any plain title text in
        // expanded_timer_title and forces that view visible.
        timerConfig.richTimerTitle?.let { richTimerTitle ->
            try {
                // Create rich text with current time
                val richText = buildRichText(richTimerTitle, text)
                views.setTextViewText(R.id.expanded_timer_title, richText)
                // Ensure title is visible
                views.setViewVisibility(R.id.expanded_timer_title, View.VISIBLE)
                // Apply text alignment and padding
                applyRichTextConfig(views, R.id.expanded_timer_title, richTimerTitle)
            } catch (e: Exception) {
                errorHandler.logError("applyRichTimerTitle", e, "NotificationTimerManager")
            }
        }
    }
    
    /**
     * Apply styles to timer text and title elements
     */
    private fun applyTimerStyles(timerConfig: TimerStyleConfig, collapsedConfig: TimerStyleConfig?, 
                               expandedConfig: TimerStyleConfig?, collapsedViews: RemoteViews, 
                               expandedViews: RemoteViews) {
        val styleApplier = NotificationStyleApplier()
        val errorHandler = NotificationErrorHandler.instance
        // Apply collapsed text style
        if (collapsedConfig != null) {
            val textStyle = collapsedConfig.timerTextStyle
            if (textStyle != null) {
                try {
                    styleApplier.applyTextStyle(collapsedViews, R.id.timer_countdown, textStyle)
                } catch (e: Exception) {
                    errorHandler.logError("applyTimerStyles_collapsedTextStyle", e, "NotificationTimerManager")
                }
            }
        }
        
        // Apply expanded text style
        if (expandedConfig != null) {
            val textStyle = expandedConfig.timerTextStyle
            if (textStyle != null) {
                try {
                    // Apply style to the correct countdown text view based on timer position
                    if (timerConfig.timerPosition == "center") {
                        // This must choose the same countdown view that startTimer made visible
                        // for this timerPosition; otherwise the style lands on a hidden view.
                        styleApplier.applyTextStyle(expandedViews, R.id.center_timer_countdown, textStyle)
                    } else {
                        styleApplier.applyTextStyle(expandedViews, R.id.timer_countdown, textStyle)
                    }
                } catch (e: Exception) {
                    errorHandler.logError("applyTimerStyles_expandedTextStyle", e, "NotificationTimerManager")
                }
            }
        }
        
        // Apply style to timer title if expanded config has timer title style
        if (expandedConfig != null) {
            val titleStyle = expandedConfig.timerTitleStyle
            if (titleStyle != null) {
                try {
                    // Apply style to the correct title text view based on timer position
                    if (timerConfig.timerPosition == "center") {
                        // The title view is chosen by timerPosition in the same way as the
                        // countdown view above.
                        styleApplier.applyTextStyle(expandedViews, R.id.center_timer_title, titleStyle)
                    } else {
                        styleApplier.applyTextStyle(expandedViews, R.id.timer_title, titleStyle)
                    }
                } catch (e: Exception) {
                    errorHandler.logError("applyTimerStyles_titleStyle", e, "NotificationTimerManager")
                }
            }
        }
        
        if (expandedConfig != null) {
            val buttonStyle = expandedConfig.timerButton
            if (buttonStyle != null) {
                try {
                    // Determine button ID based on button color variant
                    val buttonId = when (buttonStyle.buttonColorVariant) {
                        "red" -> R.id.timer_button_red
                        "blue" -> R.id.timer_button_blue
                        "white" -> R.id.timer_button_white
                        else -> R.id.timer_button_red // Default to red
                    }
                    // The variant-to-id mapping mirrors the one in startTimer, with unknown
                    // variants falling back to red. If the two differ, the style is applied to a
                    // hidden button.
                    applyButtonStyle(expandedViews, buttonId, buttonStyle)
                } catch (e: Exception) {
                    errorHandler.logError("applyTimerStyles_buttonStyle", e, "NotificationTimerManager")
                }
            }
        }
    }
    
    /**
     * Build rich text from RichTextConfig and time
     */
    private fun buildRichText(config: app.notification.design.RichTextConfig, time: String): SpannableStringBuilder {
        val styleApplier = NotificationStyleApplier()
        val allSpans = mutableListOf<app.notification.design.RichTextSpan>()
        allSpans.addAll(config.spans)
        
        // Add the time as a span with the same style as the first span
        val firstSpan = config.spans.firstOrNull()
        // The time becomes the last span and copies the first span's styling. With no spans, the
        // result is only the time, unstyled except for fontWeight 5. Example: spans ["Ends in "]
        // plus "04:59" displays "Ends in 04:59".
        val timeSpan = app.notification.design.RichTextSpan(
            time,
            firstSpan?.color,
            firstSpan?.size,
            firstSpan?.isBold ?: false,
            firstSpan?.fontWeight ?: 5,
            firstSpan?.isItalic ?: false,
            firstSpan?.isUnderline ?: false,
            firstSpan?.isStrikethrough ?: false,
            firstSpan?.backgroundColor
        )
        allSpans.add(timeSpan)
        
        // The config's span list is copied first, so appending the time never changes
        // config.spans.
        return styleApplier.createRichText(allSpans)
    }
    
    /**
     * Format time in MM:SS or HH:MM:SS format
     */
    internal fun formatTime(seconds: Long, timerFormat: String): String {
        // "00" pads each field to at least two digits but does not truncate, so 100 hours prints
        // as "100".
        val df = DecimalFormat("00")
        return when {
            // Only the exact string "HH:MM:SS" shows hours. Example: 3725 s gives "01:02:05".
            timerFormat == "HH:MM:SS" -> {
                val hours = (seconds / 3600).toInt()
                val minutes = ((seconds % 3600) / 60).toInt()
                val secs = (seconds % 60).toInt()
                "${df.format(hours)}:${df.format(minutes)}:${df.format(secs)}"
            }
            else -> {
                // Default to MM:SS (minutes within the current hour)
                val minutes = ((seconds % 3600) / 60).toInt()
                // Hours are dropped here, not folded into minutes. Example: 3725 s gives "02:05",
                // the same as 125 s.
                val secs = (seconds % 60).toInt()
                "${df.format(minutes)}:${df.format(secs)}"
            }
        }
    }
    
    /**
     * Setup progress bar for timer
     */
    private fun setupProgressBar(views: RemoteViews, timerConfig: TimerStyleConfig) {
        // Both bar ids are set on whichever RemoteViews is passed, so calling this for the
        // collapsed views also touches expanded_progress_bar in that layout.
        views.setViewVisibility(R.id.expanded_progress_bar, View.VISIBLE)
        views.setViewVisibility(R.id.collapsed_progress_bar, View.VISIBLE)
        
        // Apply progress bar styling if available
        timerConfig.progressBarStyle?.let { progressStyle ->
            val styleApplier = NotificationStyleApplier()
            val errorHandler = NotificationErrorHandler.instance
            
            try {
                styleApplier.applyProgressStyle(views, R.id.expanded_progress_bar, progressStyle)
                styleApplier.applyProgressStyle(views, R.id.collapsed_progress_bar, progressStyle)
            } catch (e: Exception) {
                errorHandler.logError("setupProgressBar_applyProgressStyle", e, "NotificationTimerManager")
            }
        }
        
        // Set initial progress bar state (full)
        views.setProgressBar(R.id.expanded_progress_bar, 100, 100, false)
        // This full state is overwritten with 0 in startTimer before the first post.
        views.setProgressBar(R.id.collapsed_progress_bar, 100, 100, false)
    }
    
    /**
     * Show the notification and schedule initial timer update
     */
    @Suppress("DEPRECATION")
    fun startTimer(
        notificationId: Int,
        timerConfig: TimerStyleConfig,
        collapsedConfig: TimerStyleConfig?,
        expandedConfig: TimerStyleConfig?,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        channelId: String,
        notificationPendingIntent: PendingIntent,
        isNotificationUnique: Boolean,
        intent: PendingIntent?,
        timerNotificationBuilder: NotificationCompat.Builder
    ) {
        // Initialize timer display
        val totalSeconds = timerConfig.durationSeconds
        val timerFormat = timerConfig.timerFormat
        // durationSeconds is widened to Long before formatting so the hours arithmetic cannot
        // overflow.
        val initialTimeText = formatTime(totalSeconds.toLong(), timerFormat)
        
        // Set initial time in collapsed view
        collapsedView.setTextViewText(R.id.timer_countdown, initialTimeText)
        
        // Set initial time in expanded view based on timer position
        if (timerConfig.timerPosition == "center") {
            // Exactly one of the two countdown views is visible. Ticks write to the same view
            // chosen here.
            expandedView.setTextViewText(R.id.center_timer_countdown, initialTimeText)
            expandedView.setViewVisibility(R.id.center_timer_countdown, View.VISIBLE)
            expandedView.setViewVisibility(R.id.timer_countdown, View.GONE)
        } else {
            expandedView.setTextViewText(R.id.timer_countdown, initialTimeText)
            expandedView.setViewVisibility(R.id.timer_countdown, View.VISIBLE)
            expandedView.setViewVisibility(R.id.center_timer_countdown, View.GONE)
        }
        
        // Set initial timer title for the chosen position
        if (timerConfig.timerPosition == "center") {
            timerConfig.timerTitle?.let { title ->
                expandedView.setTextViewText(R.id.center_timer_title, title)
                expandedView.setViewVisibility(R.id.center_timer_title, View.VISIBLE)
            }
            // Container styling applies only to the center layout. The side layout has no
            // equivalent step.
            applyCenterTimerContainerStyle(expandedView, timerConfig)
        } else {
            timerConfig.timerTitle?.let { title ->
                expandedView.setTextViewText(R.id.timer_title, title)
                expandedView.setViewVisibility(R.id.timer_title, View.VISIBLE)
            }
        }
        
        // Show the timer text view in collapsed view
        collapsedView.setViewVisibility(R.id.timer_countdown, View.VISIBLE)
        
        // Add timer button and override child view click behavior
        val timerButton = timerConfig.timerButton
        if (timerButton != null) {
            // The button and its containers are made visible only when timerButton is configured.
            // Otherwise they keep their layout visibility.
            expandedView.setViewVisibility(R.id.expanded_right_container, View.VISIBLE)
            // Determine button ID based on button color variant
            val buttonId = when (timerButton.buttonColorVariant) {
                "red" -> R.id.timer_button_red
                "blue" -> R.id.timer_button_blue
                "white" -> R.id.timer_button_white
                else -> R.id.timer_button_red // Default to red
            }
            // Set button text
            expandedView.setTextViewText(buttonId, timerButton.text ?: "Action")
            expandedView.setViewVisibility(R.id.timer_container, View.VISIBLE)
            // Show the correct button for the variant
            expandedView.setViewVisibility(buttonId, View.VISIBLE)
            // Ensure button wrapper is always visible
            expandedView.setViewVisibility(R.id.timer_button_wrapper, View.VISIBLE)
            // Set button click intent if one is provided
            if (intent != null) {
                // Without an intent, the button is shown but has no click action of its own.
                expandedView.setOnClickPendingIntent(buttonId, intent)
            }
            NotificationErrorHandler.instance.logWarning(
                "startTimer_timerButton_debug",
                "Timer button config: text='${timerButton.text}', buttonColorVariant='${timerButton.buttonColorVariant}', backgroundColor='${timerButton.backgroundColor}', buttonId=${buttonId}, Android API=${Build.VERSION.SDK_INT}",
                "NotificationTimerManager"
            )
        }
        
        // Total duration and initial time text
        val totalMillis = totalSeconds * 1000L
        // Same value as initialTimeText, used to seed the rich title.
        val timeText = formatTime(totalSeconds.toLong(), timerFormat)
        
        // Apply timer styles
        applyTimerStyles(timerConfig, collapsedConfig, expandedConfig, collapsedView, expandedView)
        
        // Apply rich timer title if available
        applyRichTimerTitle(expandedView, timerConfig, timeText)
        
        // Setup progress bar if enabled
        if (collapsedConfig?.isShowProgressBar == true) {
            // The progress flags are read from collapsedConfig and expandedConfig here. Ticks read
            // timerConfig.isShowProgressBar instead.
            setupProgressBar(collapsedView, collapsedConfig)
        }
        
        if (expandedConfig?.isShowProgressBar == true) {
            setupProgressBar(expandedView, expandedConfig)
        }
        
        // Start 2-second delay before timer begins
        val handler = Handler(Looper.getMainLooper())
        // Local copies captured by the delayed lambda below.
        val context = context
        val manager = this
        val duration = totalSeconds

        // Manually update the UI immediately
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // totalMillis / 1000 equals totalSeconds, so this shows the full duration, now styled
        // (bold) if the collapsed text style asks for it.
        val updatedTimeText = formatTime(totalMillis / 1000, timerFormat)
        // Only the collapsed countdown gets this styled rewrite. The expanded view keeps the plain
        // text set above until the first tick.
        updateTimerTextWithStyle(collapsedView, R.id.timer_countdown, updatedTimeText, collapsedConfig?.timerTextStyle)
        
        // Reset progress bars and post the notification before the countdown starts
        val errorHandler = NotificationErrorHandler.instance
        try {
            // Set initial progress to 0% (timer just started)
            collapsedView.setProgressBar(R.id.collapsed_progress_bar, 100, 0, false)
            // Bars start empty and fill as time elapses. This replaces the 100 set in
            // setupProgressBar.
            expandedView.setProgressBar(R.id.expanded_progress_bar, 100, 0, false)
            // The first post uses the caller's builder. Every later post goes through
            // showNotification, which builds a new notification from channelId alone, so settings
            // made only on the caller's builder appear only in this first post.
            notificationManager.notify(notificationId, timerNotificationBuilder.build())
        } catch (e: Exception) {
            // A failure here is logged and the countdown is still scheduled, so the notification
            // can first appear on the first tick.
            errorHandler.logError("initialUpdateProgressBar", e, "NotificationTimerManager")
        }
        
        // Schedule the timer to start actual countdown after initial delay
        val pendingStart = Any()
        pendingStarts[notificationId] = pendingStart
        handler.postDelayed({
            // Skipped when cancelTimer ran during the delay.
            if (!pendingStarts.remove(notificationId, pendingStart)) return@postDelayed
            // Create a timer that counts down the full duration
            val timer = NotificationCountdownTimer(
                notificationId = notificationId,
                manager = manager,
                timerFormat = timerFormat,
                collapsedViews = collapsedView,
                collapsedConfig = collapsedConfig,
                expandedViews = expandedView,
                expandedConfig = expandedConfig,
                timerConfig = timerConfig,
                totalSeconds = duration,
                pendingIntent = notificationPendingIntent,
                isNotificationUnique = isNotificationUnique,
                channelId = channelId,
                millisInFuture = totalMillis,
                countDownInterval = 1000L
            )
            // Registered before start() so the first onTick passes its activeTimers check. Until
            // this lambda runs after the 2000 ms delay, the map has no entry for this id.
            activeTimers[notificationId] = timer
            // The timer is created inside a main-looper callback, so CountDownTimer delivers
            // onTick and onFinish on the main thread.
            timer.start()
        }, 2000) // 2 second initial delay
    }
    
    /**
     * Helper method to show the notification
     */
    @Suppress("DEPRECATION")
    internal fun showNotification(
        notificationId: Int,
        channelId: String,
        collapsedViews: RemoteViews?,
        expandedViews: RemoteViews?,
        pendingIntent: PendingIntent,
        isNotificationUnique: Boolean
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notify_icon_72)
            .setCustomContentView(collapsedViews)
            .setCustomBigContentView(expandedViews)
            .setContentIntent(pendingIntent)
            .setPriority(android.app.Notification.PRIORITY_HIGH)
            .setGroup("timer_notification_group")
            .setWhen(0)
            .setSortKey(notificationId.toString())
            .setOngoing(true)
            .setAutoCancel(true)
            .setSilent(true)
            .setSound(null)
            .setVibrate(null)
        
        // setGroup is called again with a fresh random UUID on every post, including every tick.
        if (isNotificationUnique) {
            builder.setGroup(UUID.randomUUID().toString())
        }
        
        // Posting under the same id replaces the existing notification instead of adding a new one
        // each second.
        notificationManager.notify(notificationId, builder.build())
    }
    
    /**
     * Update progress bar with calculated progress
     */
    internal fun updateProgressBar(
        expandedViews: RemoteViews,
        collapsedViews: RemoteViews,
        millisUntilFinished: Long,
        totalMillis: Long
    ) {
        val errorHandler = NotificationErrorHandler.instance
        
        try {
            // The product is taken before dividing so integer division keeps precision. Example:
            // total 60000, remaining 45000 gives 15000 * 100 / 60000 = 25. A total of 0 throws
            // ArithmeticException, which is logged, and the bars are left unchanged.
            val progress = ((totalMillis - millisUntilFinished) * 100 / totalMillis).toInt()
            expandedViews.setProgressBar(R.id.expanded_progress_bar, 100, progress, false)
            collapsedViews.setProgressBar(R.id.collapsed_progress_bar, 100, progress, false)
        } catch (e: Exception) {
            errorHandler.logError("updateProgressBar", e, "NotificationTimerManager")
        }
    }
    
    /**
     * Update rich timer title with current time
     */
    internal fun updateRichTimerTitle(views: RemoteViews, timerConfig: TimerStyleConfig, time: String) {
        val errorHandler = NotificationErrorHandler.instance
        // Apply rich timer title if available
        timerConfig.richTimerTitle?.let { richTimerTitle ->
            try {
                // Create rich text with current time
                val richText = buildRichText(richTimerTitle, time)
                // Only the text is replaced. Visibility and padding were set once by
                // applyRichTimerTitle on this same RemoteViews object.
                views.setTextViewText(R.id.expanded_timer_title, richText)
            } catch (e: Exception) {
                errorHandler.logError("updateRichTimerTitle", e, "NotificationTimerManager")
            }
        }
    }
    
    /**
     * Update timer text with text style
     */
    internal fun updateTimerTextWithStyle(views: RemoteViews, viewId: Int, time: String, textStyle: TextStyle?) {
        val errorHandler = NotificationErrorHandler.instance
        
        try {
            // The span covers the whole time string. fontWeight is honoured only on API 33+.
            // Without bold, plain text replaces any earlier spans.
            if (textStyle != null && textStyle.isBold) {
                // Apply bold styling using Spannable
                val spannableText = SpannableStringBuilder(time)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    spannableText.setSpan(
                        StyleSpan(Typeface.BOLD, textStyle.fontWeight),
                        0, time.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, time.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                views.setTextViewText(viewId, spannableText)
            } else {
                // Set plain text
                views.setTextViewText(viewId, time)
            }
        } catch (e: Exception) {
            errorHandler.logError("updateTimerTextWithStyle", e, "NotificationTimerManager")
        }
    }
}
