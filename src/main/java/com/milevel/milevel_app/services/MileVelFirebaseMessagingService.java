/*
 * Routes each incoming Firebase push message to a notification renderer chosen from its data
 * payload. Messages that CleverTap recognises as its own may first be logged as delivered. The
 * renderer is then picked in order: a countdown notifier when sticky_timer is positive, call, v2
 * or generic custom handlers when is_custom_layout is true, and CleverTap's default handler
 * otherwise. Custom and timed messages are also handed to CleverTap processing and reported as
 * viewed. Other messages are rendered only when they are backend-triggered TALK_ABOUT_ANYTHING
 * calls, and any exception is logged with the payload and stack trace instead of propagating.
 */
package com.milevel.milevel_app.services;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.NotificationInfo;

import app.analytics.OverwatchLogger;

import app.report.ActionEvent;
import app.report.ErrorEvent;

import app.calls.CallNotificationHelper;
import app.calls.CustomNotificationHandler;
import app.calls.CountdownNotifier;

import app.notification.custom.V2CustomNotificationHandler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;

import kotlin.ExceptionsKt;

public final class MileVelFirebaseMessagingService extends FirebaseMessagingService {

    public static final Companion Companion = new Companion(null);

    public final String logTag = "AppFcmService";
    public final String channelId = "milevel.ai/channel";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.onMessageReceived(message);

        try {
            CustomNotificationHandler customNotificationHandler = new CustomNotificationHandler(this);
            // The same payload-to-Bundle conversion is reused later for the viewed event, so the
            // handler instance is kept for the whole method.
            NotificationInfo clevertapNotificationInfo = CleverTapAPI.getNotificationInfo(customNotificationHandler.toBundle(message));
            // The comparison ignores case, so "TRUE" or "True" enable the custom layout, and a
            // missing key means false.
            Boolean customNotif = message.getData().get("is_custom_layout") != null
                    ? StringsKt.equals(message.getData().get("is_custom_layout"), "true", true)
                    : false;

            // A negative value such as "-5" parses but acts like no timer, because every later
            // check requires a value greater than 0.
            int stickyTimer = 0;
            if ((message.getData().get("sticky_timer") != null)) {
                // Non-numeric values leave the timer at 0
                Integer parsedTimer = StringsKt.toIntOrNull(message.getData().get("sticky_timer"));
                if (parsedTimer != null) {
                    stickyTimer = parsedTimer;
                }
            }
            // Boolean.parseBoolean accepts only "true" in any case, so "yes" or "1" leave delivery
            // tracking off.
            boolean shouldTrackDelivery =
                    (message.getData().get("should_track_delivery") != null) && Boolean.parseBoolean(message.getData().get("should_track_delivery"));
            String notificationType = message.getData().get("notification_type");
            String triggerSource = message.getData().get("trigger_source");

            // Defaulting to an empty string lets the later equality check fail quietly when
            // trigger_source is absent.
            if (triggerSource == null) {
                triggerSource = "";
            }
            // Both conditions are needed: getNotificationInfo may return null, and a non-null
            // result can still mark the message as not from CleverTap.
            if (clevertapNotificationInfo != null && clevertapNotificationInfo.fromCleverTap) {
                if (shouldTrackDelivery) {
                    OverwatchLogger overwatchLogger = OverwatchLogger.instance;
                    Context applicationContext = this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext,"getApplicationContext(...)");
                    overwatchLogger.logAction(applicationContext,
                            new ActionEvent(
                                    "clevertap_notification_received",
                                    "clevertap_notifications",
                                    message.getData().get("wzrk_id"),
                                    message.getData().get("wzrk_ck"),
                                    message.getData()
                            ),true);
                }
                // Every data entry is copied into a Bundle so CleverTap processes the raw payload;
                // an empty payload skips this step.
                if (customNotif || stickyTimer > 0) {
                    if (!message.getData().isEmpty()) {
                        Bundle extras = new Bundle();
                        for (Map.Entry<String, String> entry: message.getData().entrySet()) {
                            extras.putString(entry.getKey(), entry.getValue());
                        }
                        CleverTapAPI.processPushNotification(this.getApplicationContext(), extras);
                    }
                }
                // The timer takes priority, so sticky_timer=30 together with is_custom_layout=true
                // goes only to CountdownNotifier.
                if(stickyTimer > 0){
                    new CountdownNotifier(this).showCustomNotification(message);
                }
                else if (customNotif) {
                    if (Intrinsics.areEqual(notificationType, "calling_notification")) {
                        new CallNotificationHelper(this).handleRemoteMessage(message);
                    } else if (Intrinsics.areEqual(notificationType, "v2_custom_notification")) {
                        new V2CustomNotificationHandler(this).createCustomNotification(message);
                    } else {
                        customNotificationHandler.handlePushMessage(message);
                    }
                } else {
                    // Messages with neither a custom layout nor a timer are rendered by
                    // CleverTap's own handler.
                    new CTFcmMessageHandler().createNotification(this.getApplicationContext(), message);
                }
                // The viewed event is sent only for the custom and timed paths, and only when a
                // default CleverTap instance exists.
                if (customNotif || stickyTimer > 0) {
                    CleverTapAPI appInstance = CleverTapAPI.getDefaultInstance(this);
                    if(appInstance != null){
                        appInstance.pushNotificationViewedEvent(customNotificationHandler.toBundle(message));
                    }
                }

            } else {
                if (Intrinsics.areEqual(triggerSource, "backend") && Intrinsics.areEqual(notificationType, "TALK_ABOUT_ANYTHING")) {
                    new CallNotificationHelper(this).handleRemoteMessage(message);
                }
            }
        } catch (Exception exception) {
            // The exception is logged and not rethrown, so one bad message does not escape
            // onMessageReceived.
            OverwatchLogger overwatchLogger = OverwatchLogger.instance;
            Context applicationContext = this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext,"getApplicationContext(...)");
            overwatchLogger.logError(applicationContext,
                    new ErrorEvent(
                            "notification_message_received",
                            exception.toString(),
                            message.getData(),
                            ExceptionsKt.stackTraceToString(exception)
                    ),true);
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
    }
}
