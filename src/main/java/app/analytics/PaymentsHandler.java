/*
 * Serves a Flutter MethodChannel that lets Dart list installed UPI apps, read two payment apps'
 * installed versions and start a payment through another app. The constructor registers
 * handleMethodCall as the channel handler and captures the Activity used for every launch. A
 * handle-payment call turns its arguments into PaymentOptions, and startPayment acts only for
 * UPI_INTENT. startUpiIntent then either launches the intent URL in the chosen package or, for one
 * hard-coded package, hands over to startPaytm, which picks between two activities by comparing
 * the installed version with a minimum. onUpiIntentResult later tells Dart that a launched
 * activity returned.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;


import app.report.PaymentMode;
import app.report.PaymentOptions;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import timber.log.Timber;

public final class PaymentsHandler {
    public final String channelName;
    /**
     * Kept so onUpiIntentResult can call back into Dart on the same channel the handler was
     * registered on.
     */
    public MethodChannel channel;
    /**
     * Used for package queries from handleMethodCall; launches use the captured Activity instead.
     */
    public Context context;
    public final String logTag;

    public PaymentsHandler(Context context, Activity activity, FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        this.context = context;
        this.channelName = "milevel.ai/paymentshandler";
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "milevel.ai/paymentshandler");
        this.channel = methodChannel;
        this.logTag = "PAYMENT_HANDLER";
        // Each incoming call is served with the Activity given to the constructor, not one looked
        // up at call time.
        methodChannel.setMethodCallHandler((call, result) -> {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(result, "result");
            handleMethodCall(call, result, activity);
        });
    }

    public final List<Map<String, String>> getInstalledUpiApps(Context context) {
        List<ResolveInfo> resolveInfos;
        try {
            PackageManager packageManager = context != null ? context.getPackageManager() : null;
            if (packageManager == null) {
                return null;
            }
            Uri uri = Uri.parse("upi://mandate");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category, the
                // ones startActivity could pick for this implicit intent.
                resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            } else {
                resolveInfos = null;
            }
            List<Map<String, String>> installedApps = new ArrayList<>();
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    PackageManager labelPackageManager = context.getPackageManager();
                    Intrinsics.checkNotNull(labelPackageManager);
                    String appName = resolveInfo.loadLabel(labelPackageManager).toString();
                    // One entry per resolved activity in query order, so a package with two
                    // matching activities appears twice.
                    String packageName = resolveInfo.activityInfo.packageName;
                    installedApps.add(MapsKt.mapOf(TuplesKt.to("appName", appName), TuplesKt.to("appPackageName", packageName)));
                }
            }
            return installedApps;
        } catch (Exception e) {
            Timber.Forest.d("PAYTM", "getInstalledUpiApps failed");
            return null;
        }
    }

    public final void startPayment(Activity activity, PaymentOptions paymentOptions) {
        // Every other mode, including NONE from an unknown method name, starts nothing; the Dart
        // caller is still answered with success.
        if (paymentOptions.getPaymentMode() == PaymentMode.UPI_INTENT) {
            startUpiIntent(activity, paymentOptions);
        }
    }

    /**
     * Matches the exact, case-sensitive enum constant name: "UPI_INTENT" parses, while
     * "upi_intent" or null gives NONE.
     */
    public final PaymentMode parsePaymentMode(String str) {
        if (str == null) {
            return PaymentMode.NONE;
        }
        try {
            return PaymentMode.valueOf(str);
        } catch (IllegalArgumentException e) {
            return PaymentMode.NONE;
        }
    }

    /**
     * Returns null when the package is not installed.
     */
    public final String getPaytmVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.Forest.d("PAYTM", "PAYTM App Not Installed");
            return null;
        }
    }

    /**
     * Returns the long version code on Android P and later and the older int versionCode, widened
     * to long, below it; -1 means no context, no package manager or the package is not installed.
     */
    public final long getPhonePeVersionCode(Context context) {
        PackageInfo packageInfo;
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null) {
                        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.Forest logger = Timber.Forest;
            String logTag = this.logTag;
            String format = String.format("failed to get package info for package name = {%s}, exception message = {%s}",
                    Arrays.copyOf(new Object[]{"com.phonepe.simulator", e.getMessage()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            logger.e(logTag, new Object[]{format});
        }
        return -1L;
    }

    /**
     * Compares the installed version with 8.6.0 part by part: equal leading parts are skipped, the
     * first differing part is compared as integers, and if one list runs out the one with more
     * parts wins. For example 8.10.2 stops at index 1 and 10 >= 6 gives true; 8.5.9 gives false;
     * 8.6.0 gives true; 8.6 runs out first and gives false. A non-numeric differing part makes
     * parseInt throw, which reaches the caller.
     */
    public final boolean isPaytmVersionSupported(Context context) {
        String paytmVersion = getPaytmVersion(context);
        if (paytmVersion == null) {
            return false;
        }
        List<String> versionParts = StringsKt.split(paytmVersion, new String[]{"."}, false, 0);
        List<String> minimumParts = StringsKt.split("8.6.0", new String[]{"."}, false, 0);
        int index = 0;
        while (index < versionParts.size() && index < minimumParts.size()) {
            // Parts are lowercased only for the equality test; the integer comparison below parses
            // the original text.
            String versionPart = versionParts.get(index).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(versionPart, "toLowerCase(...)");
            String minimumPart = minimumParts.get(index).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(minimumPart, "toLowerCase(...)");
            if (!Intrinsics.areEqual(versionPart, minimumPart)) {
                break;
            }
            index++;
        }
        if (index < versionParts.size() && index < minimumParts.size()) {
            return Integer.signum(Intrinsics.compare(Integer.parseInt(versionParts.get(index)), Integer.parseInt(minimumParts.get(index)))) != -1;
        }
        // All shared parts are equal here, so only the part counts decide, and fewer parts than
        // the minimum counts as older.
        int signum = Integer.signum(versionParts.size() - minimumParts.size());
        return signum != -1;
    }

    /**
     * Launches one of two activities in the same external package: a supported version gets flat
     * extras with the price as text, an older one gets its values inside a nested "bill" bundle
     * with the amount as a double. Any failure, including a parse error from the version check or
     * a missing activity, is only logged, and Dart is not told.
     */
    public final void startPaytm(Activity activity, PaymentOptions paymentOptions) {
        try {
            if (isPaytmVersionSupported(activity)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRRechargePaymentActivity"));
                intent.putExtra("paymentmode", 2);
                intent.putExtra("enable_paytm_invoke", true);
                intent.putExtra("paytm_invoke", true);
                // Left out when absent, as in the bundle below, instead of the text "null".
                if (paymentOptions.getAmount() != null) {
                    intent.putExtra("price", String.valueOf(paymentOptions.getAmount()));
                }
                intent.putExtra("nativeSdkEnabled", true);
                intent.putExtra("orderid", paymentOptions.getPgOrderId());
                intent.putExtra("txnToken", paymentOptions.getPaytmTxnToken());
                intent.putExtra("mid", paymentOptions.getPaytmMid());
                // Request code 1234 is used for all three launches in this class, so a result
                // cannot be told apart by its code.
                ActivityCompat.startActivityForResult(activity, intent, 1234, null);
                return;
            }
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            Number price = paymentOptions.getAmount();
            if (price != null) {
                bundle.putDouble("nativeSdkForMerchantAmount", price.doubleValue());
            }
            bundle.putString("orderid", paymentOptions.getPgOrderId());
            bundle.putString("txnToken", paymentOptions.getPaytmTxnToken());
            bundle.putString("mid", paymentOptions.getPaytmMid());
            intent2.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
            intent2.putExtra("paymentmode", 2);
            intent2.putExtra("bill", bundle);
            ActivityCompat.startActivityForResult(activity, intent2, 1234, null);
        } catch (Exception e) {
            Timber.Forest.e("PAYTM ERROR", e.toString());
        }
    }

    public final void startUpiIntent(Activity activity, PaymentOptions paymentOptions) {
        // Exact package equality picks the dedicated route; any other package, including null,
        // goes through the intent URL.
        if (Intrinsics.areEqual(paymentOptions.getUpiPackageName(), "net.one97.paytm")) {
            startPaytm(activity, paymentOptions);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String intentUrl = paymentOptions.getIntentUrl();
            // Without an intent URL nothing is launched, yet handleMethodCall still answers
            // success.
            if (intentUrl != null) {
                intent.setData(Uri.parse(paymentOptions.getIntentUrl()));
                if (StringsKt.startsWith(intentUrl, "ppesim://", false)) {
                    intent.setPackage("com.phonepe.simulator");
                } else {
                    intent.setPackage(paymentOptions.getUpiPackageName());
                }
                ActivityCompat.startActivityForResult(activity, intent, 1234, null);
            }
        }
    }

    /**
     * Arguments are cast to String or Integer. A value of another type throws ClassCastException,
     * which the outer catch logs and answers with an error. Names not listed here get the "Method
     * Not Implemented" error.
     */
    public final void handleMethodCall(MethodCall methodCall, MethodChannel.Result result, Activity activity) {
        try {
            String method = methodCall.method;
            if (method != null) {
                switch (method) {
                    case "getInstalledUpiApps":
                        result.success(getInstalledUpiApps(this.context));
                        return;

                    case "get-rzp-key":
                        result.success("YOUR_RAZORPAY_KEY_ID");
                        return;

                    case "get-paytm-app-version":
                        result.success(getPaytmVersion(this.context));
                        return;

                    // Every argument is optional and a missing one stays null in PaymentOptions;
                    // the amount arrives as an Integer and is widened to a Double, so 500 becomes
                    // 500.0.
                    case "handle-payment":
                        String paymentMethod = null;
                        String methodArg = (String) methodCall.argument("method");
                        if (methodArg != null) {
                            paymentMethod = methodArg.toString();
                        }
                        String upiPackageName = null;
                        String vpa = null;
                        String intentUrl = null;
                        String pgType = null;
                        String paytmMid = null;
                        String paytmTxnToken = null;
                        String upiPackageNameArg = (String) methodCall.argument("upiPackageName");
                        if (upiPackageNameArg != null) {
                            upiPackageName = upiPackageNameArg.toString();
                        }
                        String vpaArg = (String) methodCall.argument("vpa");
                        if (vpaArg != null) {
                            vpa = vpaArg.toString();
                        }
                        String intentUrlArg = (String) methodCall.argument("intentUrl");
                        if (intentUrlArg != null) {
                            intentUrl = intentUrlArg.toString();
                        }
                        String pgTypeArg = (String) methodCall.argument("pgType");
                        if (pgTypeArg != null) {
                            pgType = pgTypeArg.toString();
                        }
                        Integer amount = (Integer) methodCall.argument("amount");
                        String paytmMidArg = (String) methodCall.argument("paytmMID");
                        if (paytmMidArg != null) {
                            paytmMid = paytmMidArg.toString();
                        }
                        String paytmTxnTokenArg = (String) methodCall.argument("paytmTxnToken");
                        if (paytmTxnTokenArg != null) {
                            paytmTxnToken = paytmTxnTokenArg.toString();
                        }
                        String pgOrderIdArg = (String) methodCall.argument("pgOrderId");
                        // PaymentOptions is positional: mode, package, vpa, intent URL, pg type,
                        // amount, order id, transaction token, then merchant id, so the token is
                        // passed before the merchant id.
                        startPayment(activity,
                                new PaymentOptions(parsePaymentMode(paymentMethod), upiPackageName, vpa, intentUrl, pgType, amount != null ? Double.valueOf(amount.intValue()) : null, pgOrderIdArg != null ? pgOrderIdArg.toString() : null, paytmTxnToken, paytmMid));
                        // The payment's outcome reaches Dart later through onUpiIntentActivityResult.
                        result.success(null);
                        return;

                    case "get-phonepe-app-version":
                        // Answers with a long, -1 when the version cannot be read.
                        result.success(getPhonePeVersionCode(this.context));
                        return;
                }
            }
            // Reached for a null method name as well as an unknown one.
            result.error("Method Not Implemented", "", "");
        } catch (Exception e) {
            Timber.Forest.e(this.logTag, "Error: " + e);
            result.error("Error", e.toString(), null);
        }
    }

    /**
     * Only signals Dart that a launched activity returned: the intent's data is neither read nor
     * forwarded. A failing invokeMethod is logged, not rethrown.
     */
    public final void onUpiIntentResult(Intent intent, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            this.channel.invokeMethod("onUpiIntentActivityResult", null);
        } catch (Exception e) {
            Object[] args = new Object[1];
            Timber.Forest logger = Timber.Forest;
            String logTag = this.logTag;
            args[0] = String.valueOf(e);
            logger.e(logTag, args);
        }
    }
}
