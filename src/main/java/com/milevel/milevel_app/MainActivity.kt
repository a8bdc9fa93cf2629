/*
 * Hosts the Flutter UI and sends every launch intent to deep-link handling and the
 * call-notification paths. Intents arrive once when the engine is set up and again on each new
 * intent. The payments handler and the method channel are built in configureFlutterEngine, so
 * anything that reads them needs that step to have run first.
 */
package com.milevel.milevel_app

import android.content.Intent
import app.analytics.CallEventLogger
import app.analytics.DeepLinkHandler
import app.analytics.PaymentsHandler
import app.call.alert.TimeoutScheduler
import app.calls.CallNotificationHelper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The launcher: the Flutter host with the payments channel and the deep-link channel.
 */
class MainActivity : FlutterActivity() {

    private lateinit var paymentsHandler: PaymentsHandler
    private var channel: MethodChannel? = null
    private val deepLinkHandler = DeepLinkHandler()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        paymentsHandler = PaymentsHandler(this, this, flutterEngine)
        // The same name as MileVelFirebaseMessagingService.channelId.
        channel = MethodChannel(flutterEngine.dartExecutor, "milevel.ai/channel")
        // Cold start: the launching intent is handled only after the channel is assigned, so the
        // deep-link handler gets a non-null channel.
        handleLaunchIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see this one rather than the
        // original launch intent.
        setIntent(intent)
        handleLaunchIntent(intent)
    }

    private fun handleLaunchIntent(intent: Intent) {
        deepLinkHandler.handleIntent(channel, intent)
        if (intent.getBooleanExtra("from_call_notification", false)) {
            // Accept on the call notification: the ringing stops here.
            CallEventLogger.logAcceptOverlay(this, TimeoutScheduler.elapsedSeconds())
            CallNotificationHelper(this).dismissNotification(intent.getIntExtra("notificationId", -1))
        } else if (intent.getBooleanExtra("from_missed_call_notification", false)) {
            // A tap on a missed-call notification: the helper clears that caller's missed-call
            // count and notification.
            CallNotificationHelper(this).handleIntent(intent)
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1234 is forwarded. paymentsHandler is lateinit, so this expects
        // configureFlutterEngine to have run already.
        if (requestCode == 1234) {
            paymentsHandler.onUpiIntentResult(data, this)
        }
    }
}
