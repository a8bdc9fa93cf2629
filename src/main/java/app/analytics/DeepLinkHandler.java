/*
 * Forwards an incoming Android intent to Dart as a "deeplink_received" call on a MethodChannel.
 * handleIntent is the entry point, and sendDeepLinkEvent builds a map from the intent's data URI,
 * a flag for one extras key and the flattened extras, sending nothing when no channel is given.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.MethodChannel;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import unnamed.BundleConverter;

public final class DeepLinkHandler {
    public final void handleIntent(MethodChannel methodChannel, Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        // Whatever the action, including null, the intent reaches sendDeepLinkEvent.
        if (action != null && action.hashCode() == -1173171990 && action.equals("android.intent.action.VIEW")) {
            sendDeepLinkEvent(methodChannel, intent);
        } else {
            sendDeepLinkEvent(methodChannel, intent);
        }
    }

    public final void sendDeepLinkEvent(MethodChannel methodChannel, Intent intent) {
        Map eventProperties;
        String dataString = intent.getDataString();
        BaseBundle extras = intent.getExtras();
        // True only when the extras hold a string under wzrk_acct_id; an intent with no extras
        // gives false.
        boolean isCleverTapLink = (extras != null ? extras.getString("wzrk_acct_id") : null) != null;
        if (methodChannel != null) {
            // actionType is the fixed text ACTION_VIEW whatever the intent's real action, and the
            // extras travel as one string, not as a nested map.
            eventProperties = MapsKt.mutableMapOf(TuplesKt.to("actionType", "ACTION_VIEW"), TuplesKt.to("deeplinkUrl", dataString),
                    TuplesKt.to("isCleverTapLink", Boolean.valueOf(isCleverTapLink)),
                    TuplesKt.to("extras", BundleConverter.instance.convert(intent.getExtras()).toString()));

            methodChannel.invokeMethod("deeplink_received", eventProperties);
        }
    }
}
