/*
 * Waits for one broadcast carrying an OTP under "tc-im-otp" and passes it to a verification
 * callback. The receiver unregisters itself on its first delivery, so it handles one broadcast
 * only. If the weakly held callback has already been collected, the OTP is dropped.
 */
package com.truecaller.android.sdk.common.imOtpVerification;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.truecaller.android.sdk.common.VerificationCallback;

import java.lang.ref.WeakReference;

import com.truecaller.android.sdk.common.VerificationDataBundle;

public final class TruecallerImOtpReceiver extends BroadcastReceiver {
    /**
     * A weak reference keeps the receiver from holding the callback alive.
     */
    public final WeakReference<VerificationCallback> callbackRef;

    public TruecallerImOtpReceiver(VerificationCallback verificationCallback) {
        Intrinsics.checkNotNullParameter(verificationCallback, "verificationCallback");

        this.callbackRef = new WeakReference<VerificationCallback>(verificationCallback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Unregistering comes first, so a broadcast without an OTP still ends the listening.
        context.unregisterReceiver(this);
        Bundle bundle = intent.getExtras();
        String otp = bundle != null ? bundle.getString("tc-im-otp") : null;
        if (otp != null) {
            VerificationDataBundle data = new VerificationDataBundle();
            data.put("otp", otp);

            VerificationCallback callback = this.callbackRef.get();
            if (callback != null) {
                // The callback receives the fixed code 10 and a bundle with the OTP stored under
                // "otp".
                callback.onRequestSuccess(10, data);
            }
        }
    }
}
