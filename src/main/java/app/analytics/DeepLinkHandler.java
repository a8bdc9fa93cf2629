package app.analytics;

import Af.Intrinsics;

import Ee.MethodChannel;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Map;

import mf.TuplesKt;

import nf.N_2;

import unnamed.BundleConverter;

public final class DeepLinkHandler {
    public final void handleIntent(MethodChannel methodChannel, Intent intent) {
        Intrinsics.i(intent, "intent");
        String action = intent.getAction();
        // Both branches send the same event, so every intent is reported whatever its action.
        if (action != null && action.hashCode() == -1173171990 && action.equals("android.intent.action.VIEW")) {
            sendDeepLinkEvent(methodChannel, intent);
        } else {
            sendDeepLinkEvent(methodChannel, intent);
        }
    }

    /**
     * Sends nothing when the channel is null. A null extras bundle gives isCleverTapLink false. A
     * null data string is sent as is.
     */
    public final void sendDeepLinkEvent(MethodChannel methodChannel, Intent intent) {
        Map eventProperties;
        String dataString = intent.getDataString();
        BaseBundle extras = intent.getExtras();
        boolean isCleverTapLink = (extras != null ? extras.getString("wzrk_acct_id") : null) != null;
        if (methodChannel != null) {
            // actionType is always ACTION_VIEW here, even when the intent carried another action.
            eventProperties = N_2.m(TuplesKt.a("actionType", "ACTION_VIEW"), TuplesKt.a("deeplinkUrl", dataString),
                    TuplesKt.a("isCleverTapLink", Boolean.valueOf(isCleverTapLink)),
                    TuplesKt.a("extras", BundleConverter.instance.convert(intent.getExtras()).toString()));

            methodChannel.c("deeplink_received", eventProperties);
        }
    }
}
