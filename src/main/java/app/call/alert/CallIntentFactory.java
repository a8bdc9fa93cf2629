/*
 * Builds the Intents and PendingIntents behind incoming-call and missed-call notifications.
 * Activity intents open MainActivity with a normalized deeplink and marker extras, or open
 * IncomingCallActivity for the full-screen screen. Service intents send CallActionHelperService an
 * action string. Each PendingIntent method first calls its matching plain Intent builder and then
 * wraps the result. Most derive the request code from the notification id, so one notification's
 * actions do not replace each other. The stored Context is the only state.
 */
package app.call.alert;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.milevel.milevel_app.MainActivity;
import com.milevel.milevel_app.services.CallActionHelperService;
import com.milevel.milevel_app.ui.IncomingCallActivity;

public final class CallIntentFactory {

    public final Context context;

    public CallIntentFactory(Context context) {
        // Throws at construction if context is null, because every builder passes it to Intent and
        // PendingIntent.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Intent for the Answer action: ACTION_VIEW on the normalized deeplink, marked with
     * from_call_notification and call_action "answer".
     */
    public final Intent answerCallIntent(String deeplink, int notificationId) {
        String fixed = normalizeUrl(deeplink);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // REORDER_TO_FRONT brings an existing MainActivity forward, and SINGLE_TOP delivers to it
        // when it is already on top, rather than stacking a new copy; NEW_TASK allows starting
        // from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse(fixed));
        intent.putExtra("from_call_notification", true);
        intent.putExtra("call_action", "answer");
        intent.putExtra("notificationId", notificationId);
        return intent;
    }

    /**
     * Matches answerCallIntent except that the marker extra is from_fullscreen_activity instead of
     * from_call_notification, so the receiver can tell the two answer paths apart.
     */
    public final Intent fullscreenAnswerIntent(String deeplink, int notificationId) {
        String fixed = normalizeUrl(deeplink);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse(fixed));
        intent.putExtra("call_action", "answer");
        intent.putExtra("from_fullscreen_activity", true);
        intent.putExtra("notificationId", notificationId);
        return intent;
    }

    /**
     * Extras from intentExtras are added last, so any key they share with caller_name, call_action
     * or notificationId overrides it. The request code is notificationId*10+1, e.g. 71 for id 7.
     */
    public final PendingIntent answerCallPendingIntent(String deeplink, int notificationId, String callerName, Bundle intentExtras) {
        Intent intent = answerCallIntent(deeplink, notificationId);
        intent.putExtra("caller_name", callerName);
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code and equal intent instead of keeping stale ones; FLAG_IMMUTABLE stops the
        // sender's holder from filling in the intent.
        PendingIntent pi = PendingIntent.getActivity(
                context,
                notificationId * 10 + 1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getActivity(...)");
        return pi;
    }

    /**
     * Call-back intent for a missed-call notification; the count is passed through unchanged and
     * no request code is involved until it is wrapped.
     */
    public final Intent missedCallIntent(String callerName, String deeplink, int missedCount) {
        String fixed = normalizeUrl(deeplink);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse(fixed));
        intent.putExtra("from_missed_call_notification", true);
        intent.putExtra("call_action", "call_back");
        intent.putExtra("caller_name", callerName);
        intent.putExtra("missed_call_count", missedCount);
        return intent;
    }

    /**
     * Unlike the other wrappers, the request code comes from the caller, so separate missed-call
     * notifications need distinct codes or a later one overwrites the earlier one's extras.
     */
    public final PendingIntent missedCallPendingIntent(String callerName, String deeplink, int requestCode, int missedCount) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        Intent intent = missedCallIntent(callerName, deeplink, missedCount);
        PendingIntent pi = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getActivity(...)");
        return pi;
    }

    /**
     * Carries only an action string and no extras, so repeated calls give equal intents.
     */
    public final Intent clearAllMissedCallsIntent() {
        Intent intent = new Intent(context, CallActionHelperService.class);
        intent.setAction("ACTION_CLEAR_ALL_MISSED_CALLS");
        return intent;
    }

    /**
     * Request code offset 5, e.g. 75 for id 7.
     */
    public final PendingIntent clearAllMissedCallsPendingIntent(int notificationId) {
        Intent intent = clearAllMissedCallsIntent();
        PendingIntent pi = PendingIntent.getService(
                context,
                notificationId * 10 + 5,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getService(...)");
        return pi;
    }

    public final Intent clearMissedCallsForCallerIntent(String callerName) {
        Intent intent = new Intent(context, CallActionHelperService.class);
        intent.setAction("ACTION_CLEAR_MISSED_CALLS_FOR_CALLER");
        intent.putExtra("caller_name", callerName);
        return intent;
    }

    /**
     * Request code offset 3 keeps the per-caller clear action separate from decline (2) and swipe
     * (4) on the same notification.
     */
    public final PendingIntent clearMissedCallsForCallerPendingIntent(String callerName, int notificationId) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        Intent intent = clearMissedCallsForCallerIntent(callerName);
        PendingIntent pi = PendingIntent.getService(
                context,
                notificationId * 10 + 3,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getService(...)");
        return pi;
    }

    public final Intent declineCallIntent(int notificationId) {
        Intent intent = new Intent(context, CallActionHelperService.class);
        intent.setAction("ACTION_DECLINE_CALL");
        intent.putExtra("notificationId", notificationId);
        return intent;
    }

    /**
     * Request code offset 2; intentExtras are merged after notificationId and can override it.
     */
    public final PendingIntent declineCallPendingIntent(int notificationId, Bundle intentExtras) {
        Intent intent = declineCallIntent(notificationId);
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        PendingIntent pi = PendingIntent.getService(
                context,
                notificationId * 10 + 2,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getService(...)");
        return pi;
    }

    /**
     * Uses notificationId*10 with no offset, so for id 7 the codes are 70 full screen, 71 answer,
     * 72 decline, 73 clear for caller, 74 swipe one, 75 clear all and 76 swipe all. Ids above
     * Integer.MAX_VALUE/10 wrap in int arithmetic.
     */
    public final PendingIntent incomingCallPendingIntent(String callerName, String callerStatus, String callerBg, String deeplink, int notificationId, String channelId, Bundle intentExtras) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        Intrinsics.checkNotNullParameter(callerStatus, "callerStatus");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intent intent = incomingCallIntent(callerName, callerStatus, callerBg, deeplink, notificationId, channelId, intentExtras);
        PendingIntent pi = PendingIntent.getActivity(
                context,
                notificationId * 10,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getActivity(...)");
        return pi;
    }

    /**
     * Unlike the answer intents, the deeplink travels as an already-normalized string extra rather
     * than as intent data.
     */
    public final Intent incomingCallIntent(String callerName, String callerStatus, String callerBg, String deeplink, int notificationId, String channelId, Bundle intentExtras) {
        Intent intent = new Intent(context, IncomingCallActivity.class);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the incoming-call screen out of the back stack
        // and recents; CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops activities
        // above it.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        intent.putExtra("caller_name", callerName);
        intent.putExtra("caller_status", callerStatus);
        intent.putExtra("caller_bg", callerBg);
        intent.putExtra("deeplink", normalizeUrl(deeplink));
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("channelId", channelId);
        // Merged last, so matching keys replace the caller fields set above.
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        return intent;
    }

    public final Intent swipeDismissAllIntent() {
        Intent intent = new Intent(context, CallActionHelperService.class);
        intent.setAction("ACTION_SWIPE_DISMISS_ALL_MISSED_CALLS");
        return intent;
    }

    /**
     * Request code offset 6, e.g. 76 for id 7.
     */
    public final PendingIntent swipeDismissAllPendingIntent(int notificationId) {
        Intent intent = swipeDismissAllIntent();
        PendingIntent pi = PendingIntent.getService(
                context,
                notificationId * 10 + 6,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getService(...)");
        return pi;
    }

    public final Intent swipeDismissCallIntent(String callerName) {
        Intent intent = new Intent(context, CallActionHelperService.class);
        intent.setAction("ACTION_SWIPE_DISMISS_MISSED_CALL");
        intent.putExtra("caller_name", callerName);
        return intent;
    }

    /**
     * Request code offset 4, e.g. 74 for id 7.
     */
    public final PendingIntent swipeDismissCallPendingIntent(String callerName, int notificationId) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        Intent intent = swipeDismissCallIntent(callerName);
        PendingIntent pi = PendingIntent.getService(
                context,
                notificationId * 10 + 4,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intrinsics.checkNotNullExpressionValue(pi, "getService(...)");
        return pi;
    }

    public final String normalizeUrl(String url) {
        String result;
        if (url == null || url.length() == 0) {
            result = "https://www.app.example/";
        } else if (!StringsKt.startsWith(url, "http://", false) &&
                !StringsKt.startsWith(url, "https://", false)) {
            result = "https://" + url;
        } else {
            result = url;
        }
        return result;
    }
}
