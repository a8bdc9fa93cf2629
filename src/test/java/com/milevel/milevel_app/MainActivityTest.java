/*
 * Robolectric tests that play the Dart side of MainActivity's Flutter channels. Each test launches
 * the activity, whose engine holds the in-process DartExecutor stub. It then sends calls on the
 * payments channel through DartSide and checks the reply, the activity started for result, or the
 * calls MainActivity sends back. Installed apps are faked through the shadow package manager, and
 * the payment queries read it when they are called, so installing a package after launch still
 * changes their answers. The deep-link test listens on a second channel, milevel.ai/channel.
 */
package com.milevel.milevel_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import app.analytics.PaymentsHandler;
import app.report.PaymentMode;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The payments channel name. Calls on it reach the handler MainActivity registers on its
     * engine's DartExecutor; for a name that no handler holds, the stub answers notImplemented.
     */
    private static final String PAYMENTS = "milevel.ai/paymentshandler";

    /**
     * setup() runs the activity through create, start and resume, so the stub FlutterActivity has
     * made its engine and called configureFlutterEngine before any test sends a call.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static DartExecutor dart(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Adds a package to the shadow package manager. Installing the same name again overwrites the
     * earlier info, which paymentModeAndPaytmVersionRules uses to try several versions in turn.
     */
    private static void install(String packageName, String versionName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void installedUpiAppsListsTheMandateHandlers() {
        // Registers an activity with a VIEW filter for the upi scheme in the default category, so
        // that it counts as a handler of upi: links.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName upiApp = new ComponentName("com.example.upi", "com.example.upi.Pay");
        pm.addActivityIfNotPresent(upiApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        pm.addIntentFilterForActivity(upiApp, filter);

        DartSide reply = DartSide.call(dart(launch()), PAYMENTS, "getInstalledUpiApps", null);

        // The reply is a list with one map per handler, and each map carries at least
        // appPackageName.
        List<?> apps = (List<?>) reply.success;
        assertEquals(1, apps.size());
        assertEquals("com.example.upi", ((Map<?, ?>) apps.get(0)).get("appPackageName"));
    }

    @Test
    public void appValuesComeFromInstalledPackages() {
        MainActivity activity = launch();
        // With nothing installed, get-paytm-app-version replies null and get-phonepe-app-version
        // replies -1 as a Long, so the empty answer differs in value and type between the two.
        assertNull(DartSide.call(dart(activity), PAYMENTS, "get-paytm-app-version", null).success);
        assertEquals(-1L, DartSide.call(dart(activity), PAYMENTS, "get-phonepe-app-version", null).success);

        // These packages are installed after launch. Both queries read the package manager at call
        // time, so the same activity now sees them.
        install("net.one97.paytm", "9.1.0", 1);
        install("com.phonepe.app", "5.0", 4242);

        // One reply is the package's versionName, the other its long version code, 4242.
        assertEquals("9.1.0", DartSide.call(dart(activity), PAYMENTS, "get-paytm-app-version", null).success);
        assertEquals(4242L, DartSide.call(dart(activity), PAYMENTS, "get-phonepe-app-version", null).success);
        // The key comes back as this fixed string.
        assertEquals("YOUR_RAZORPAY_KEY_ID", DartSide.call(dart(activity), PAYMENTS, "get-rzp-key", null).success);
    }

    @Test
    public void upiPaymentStartsForResultAndReportsBack() {
        MainActivity activity = launch();
        // Listens on the payments channel before the call, to catch the call MainActivity makes
        // when the payment result comes back.
        DartSide listener = DartSide.listen(dart(activity), PAYMENTS);
        Map<String, Object> args = new HashMap<>();
        args.put("method", "UPI_INTENT");
        args.put("upiPackageName", "com.example.upi");
        args.put("intentUrl", "upi://pay?pa=shop@bank&am=10");
        // amount is an Integer here; the same key as a String gets an error reply in
        // unknownMethodAndBadArgumentsGetAnErrorReply.
        args.put("amount", 10);

        DartSide reply = DartSide.call(dart(activity), PAYMENTS, "handle-payment", args);

        // The call already counts as succeeded once the UPI app is started, before any payment
        // result exists.
        assertTrue(reply.succeeded);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The UPI app is started for result with request code 1234, limited to the named package
        // and carrying intentUrl as its data.
        assertEquals(1234, started.requestCode);
        assertEquals("com.example.upi", started.intent.getPackage());
        assertEquals(Uri.parse("upi://pay?pa=shop@bank&am=10"), started.intent.getData());

        // receiveResult hands the activity an OK result for that request. It must reach Dart as
        // onUpiIntentActivityResult on the same channel.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("onUpiIntentActivityResult", listener.received.get(0).method);
    }

    @Test
    public void oldPaytmGetsTheBillBundle() {
        // 8.5.9 is below 8.6.0, the lowest version isPaytmVersionSupported accepts in
        // paymentModeAndPaytmVersionRules. The app is therefore started through an explicit
        // component with the bill bundle checked below.
        install("net.one97.paytm", "8.5.9", 1);
        MainActivity activity = launch();
        Map<String, Object> args = new HashMap<>();
        args.put("method", "UPI_INTENT");
        args.put("upiPackageName", "net.one97.paytm");
        args.put("amount", 25);
        // pgOrderId ends up as the bill's orderid, and the Integer amount 25 becomes the double
        // 25.0.
        args.put("pgOrderId", "order-1");

        DartSide.call(dart(activity), PAYMENTS, "handle-payment", args);

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("net.one97.paytm.AJRJarvisSplash", started.getComponent().getClassName());
        assertEquals("order-1", started.getBundleExtra("bill").getString("orderid"));
        assertEquals(25.0, started.getBundleExtra("bill").getDouble("nativeSdkForMerchantAmount"), 0.0);
    }

    @Test
    public void unknownMethodAndBadArgumentsGetAnErrorReply() {
        // An unknown method gets an error reply with this code, not a notImplemented reply.
        DartSide reply = DartSide.call(dart(launch()), PAYMENTS, "refund", null);
        assertEquals("Method Not Implemented", reply.errorCode);

        Map<String, Object> args = new HashMap<>();
        args.put("method", "UPI_INTENT");
        // Here amount is the String "10" instead of a number; the reply only has to carry some
        // error code.
        args.put("amount", "10");
        // A second launch gives a new activity and engine, so this call shares no state with the
        // first one.
        assertNotNull(DartSide.call(dart(launch()), PAYMENTS, "handle-payment", args).errorCode);
    }

    @Test
    public void viewIntentSendsTheDeepLinkToDart() throws Exception {
        // The launch intent itself carries the deep link. The wzrk_acct_id extra is expected back
        // in the event, which must also report isCleverTapLink as true.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("milevel://home/talk"));
        intent.putExtra("wzrk_acct_id", "acct");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();

        // The deep link is sent during setup, before anything listens. DartExecutor holds such
        // calls and hands them over when a Dart handler is set, which is why the event still
        // arrives here as the first call.
        DartSide dart = DartSide.listen(dart(controller.get()), "milevel.ai/channel");

        Map<?, ?> event = (Map<?, ?>) dart.received.get(0).arguments;
        assertEquals("deeplink_received", dart.received.get(0).method);
        assertEquals("ACTION_VIEW", event.get("actionType"));
        assertEquals("milevel://home/talk", event.get("deeplinkUrl"));
        assertEquals(Boolean.TRUE, event.get("isCleverTapLink"));
        // The intent's extras arrive as one JSON string, which is parsed here to read
        // wzrk_acct_id.
        assertEquals("acct", new JSONObject((String) event.get("extras")).getString("wzrk_acct_id"));
    }

    @Test
    public void paymentModeAndPaytmVersionRules() {
        MainActivity activity = launch();
        // The handler is built directly, with the activity in its first two places and the
        // activity's engine, so its parsing and version rules can be tested without a channel
        // round trip.
        PaymentsHandler handler = new PaymentsHandler(activity, activity, activity.getFlutterEngine());
        // Mode names must match exactly: lower case and null both give NONE rather than an
        // exception.
        assertEquals(PaymentMode.UPI_INTENT, handler.parsePaymentMode("UPI_INTENT"));
        assertEquals(PaymentMode.NONE, handler.parsePaymentMode("upi_intent"));
        assertEquals(PaymentMode.NONE, handler.parsePaymentMode(null));

        android.content.Context context = RuntimeEnvironment.getApplication();
        // With the package not installed, the version counts as unsupported.
        assertFalse(handler.isPaytmVersionSupported(context));
        // Versions are checked in turn against 8.6.0. "8.6" fails, "8.6.0" passes, and "8.10.1"
        // passes because 10 is greater than 6; a plain string comparison would rank it below
        // "8.6.0". "8.5.12" fails because 5 is less than 6.
        install("net.one97.paytm", "8.6", 1);
        assertFalse(handler.isPaytmVersionSupported(context));
        install("net.one97.paytm", "8.6.0", 1);
        assertTrue(handler.isPaytmVersionSupported(context));
        install("net.one97.paytm", "8.10.1", 1);
        assertTrue(handler.isPaytmVersionSupported(context));
        install("net.one97.paytm", "8.5.12", 1);
        assertFalse(handler.isPaytmVersionSupported(context));
        // The constructor leaves its channel field set.
        assertNotNull(handler.channel);
    }
}
