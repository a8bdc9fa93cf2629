/*
 * An immutable holder for one payment request. The constructor stores every argument exactly as
 * given, with no checks, so any field may be null. vpa and pgType have no getter and are read
 * through their public fields.
 */
package app.report;

/**
 * The payment the Dart side asks for, as handle-payment passes it.
 */
public final class PaymentOptions {

    public final PaymentMode paymentMode;
    public final String upiPackageName;
    public final String vpa;
    public final String intentUrl;
    public final String pgType;
    /**
     * Boxed, so a missing amount is null rather than 0.0.
     */
    public final Double amount;
    public final String pgOrderId;
    public final String paytmTxnToken;
    public final String paytmMid;

    /**
     * All nine arguments are positional and most are Strings, so swapping two of them still
     * compiles; callers must keep this order.
     */
    public PaymentOptions(PaymentMode paymentMode, String upiPackageName, String vpa, String intentUrl, String pgType,
                          Double amount, String pgOrderId, String paytmTxnToken, String paytmMid) {
        this.paymentMode = paymentMode;
        this.upiPackageName = upiPackageName;
        this.vpa = vpa;
        this.intentUrl = intentUrl;
        this.pgType = pgType;
        this.amount = amount;
        this.pgOrderId = pgOrderId;
        this.paytmTxnToken = paytmTxnToken;
        this.paytmMid = paytmMid;
    }

    public final PaymentMode getPaymentMode() {
        return this.paymentMode;
    }

    public final String getUpiPackageName() {
        return this.upiPackageName;
    }

    public final String getIntentUrl() {
        return this.intentUrl;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final String getPgOrderId() {
        return this.pgOrderId;
    }

    public final String getPaytmTxnToken() {
        return this.paytmTxnToken;
    }

    public final String getPaytmMid() {
        return this.paytmMid;
    }
}
