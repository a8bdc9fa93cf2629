// Stand-in for the verification SDK's callback interface, which no registry serves: what
// TruecallerImOtpReceiver hands a received OTP to.
package com.truecaller.android.sdk.common;

public interface VerificationCallback {
    /**
     * The SDK's interface also declares onRequestFailure.
     */
    void onRequestSuccess(int requestCode, VerificationDataBundle dataBundle);
}
