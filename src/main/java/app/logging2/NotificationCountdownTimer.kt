package app.logging2

import com.milevel.milevel_app.R
import android.app.PendingIntent
import android.os.CountDownTimer
import android.widget.RemoteViews
import app.notification.design.TimerStyleConfig

/**
 * Custom CountDownTimer that updates countdown text, progress bar, and rich timer title on every tick
 */
class NotificationCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val collapsedViews: RemoteViews,
    private val expandedViews: RemoteViews,
    private val collapsedConfig: TimerStyleConfig?,
    private val expandedConfig: TimerStyleConfig?,
    private val timerConfig: TimerStyleConfig,
    private val pendingIntent: PendingIntent,
    private val isNotificationUnique: Boolean,
    private val channelId: String,
    private val manager: NotificationTimerManager,
    private val notificationId: Int,
    private val totalSeconds: Int,
    private val timerFormat: String
) : CountDownTimer(millisInFuture, countDownInterval) {
    
    /**
     * Each tick rewrites the countdown text, rich title and progress on copies of the long-lived
     * RemoteViews, then reposts the notification under the same id. It returns early once
     * cancelTimer has removed this id from activeTimers.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Check if timer is still active
        if (NotificationTimerManager.activeTimers[notificationId] == null) {
            return
        }
        
        // Update countdown text
        val secondsLeft = millisUntilFinished / 1000
        // Division floors the remaining time. Example: the first tick at about 59990 ms shows 59
        // s, "00:59", while the notification was posted showing "01:00".
        val timeText = manager.formatTime(secondsLeft, timerFormat)
        // Each tick writes into copies of the views as first built, so the actions set on them do
        // not pile up from tick to tick.
        val collapsedViews = collapsedViews.clone()
        val expandedViews = expandedViews.clone()
        
        // Update collapsed view
        manager.updateTimerTextWithStyle(collapsedViews, 
            R.id.timer_countdown, timeText, collapsedConfig?.timerTextStyle)
        
        // Update expanded view
        if (timerConfig.timerPosition == "center") {
            manager.updateTimerTextWithStyle(expandedViews, 
                R.id.center_timer_countdown, timeText, expandedConfig?.timerTextStyle)
        } else {
            manager.updateTimerTextWithStyle(expandedViews, 
                R.id.timer_countdown, timeText, expandedConfig?.timerTextStyle)
        }
        
        // Update rich timer title if available
        manager.updateRichTimerTitle(expandedViews, timerConfig, timeText)
        
        // Update progress bar if enabled
        if (timerConfig.isShowProgressBar) {
            // totalSeconds * 1000L equals the millisInFuture passed in by startTimer, so progress
            // reaches about 100 on the last tick.
            manager.updateProgressBar(
                expandedViews,
                collapsedViews,
                millisUntilFinished,
                totalSeconds * 1000L
            )
        }
        
        // Post updated notification
        manager.showNotification(
            notificationId,
            channelId,
            collapsedViews,
            expandedViews,
            pendingIntent,
            isNotificationUnique
        )
    }
    
    /**
     * At the end the notification is removed rather than left showing a final value, and the
     * timer's activeTimers entry is cleared.
     */
    override fun onFinish() {
        // Clean up timer when finished
        manager.cancelTimer(notificationId)
    }
}
