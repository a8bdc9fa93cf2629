/*
 * Checks small registration and configuration helpers, one test each. They cover a registrar that
 * wraps Firebase components, a breadcrumb registrar, an OTP broadcast receiver, session settings
 * read from manifest meta-data and a Basic auth header builder. The tests share nothing but the
 * application returned by TestHosts.app().
 */
package app.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestHosts.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import app.breadcrumbs.BreadcrumbHandlerRegistrar;
import app.tracing.TracedComponentRegistrar;
import auth.BasicAuth;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.truecaller.android.sdk.common.VerificationCallback;
import com.truecaller.android.sdk.common.imOtpVerification.TruecallerImOtpReceiver;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    @Test
    public void namedComponentsAreBuiltInsideTheirTraceSection() {
        List<String> trace = new ArrayList<>();
        Component<String> named = Component.builder(String.class)
                .name("greeting")
                .factory(container -> {
                    trace.add("create");
                    return "hello";
                })
                .build();
        Component<Integer> unnamed = Component.builder(Integer.class).factory(container -> 7).build();
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);

        // The named component comes back with the same name and a factory that still calls the
        // original exactly once; the unnamed one passes through as the same instance, and the
        // order is kept.
        List<Component<?>> processed = new TracedComponentRegistrar().processRegistrar(registrar);

        assertEquals(2, processed.size());
        assertSame(unnamed, processed.get(1));
        assertEquals("greeting", processed.get(0).getName());
        // A null container is enough here because the test factory never reads it.
        ComponentContainer container = null;
        assertEquals("hello", processed.get(0).getFactory().create(container));
        assertEquals(Arrays.asList("create"), trace);
    }

    @Test
    public void breadcrumbRegistrarOnlyLogs() {
        List<String> heard = new ArrayList<>();
        // Registration must never call the handler; the only effect checked is a line logged under
        // the CallSessionTracker tag, which ShadowLog captures.
        new BreadcrumbHandlerRegistrar().register(heard::add);
        assertTrue(heard.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("CallSessionTracker").stream()
                .anyMatch(line -> line.msg.equals("Could not register handler for breadcrumbs events.")));
    }

    @Test
    public void otpReceiverHandsTheOtpOnOnce() {
        List<String> otps = new ArrayList<>();
        // The callback receives request code 10 and the OTP under the bundle key otp, so the first
        // broadcast yields 10:123456.
        VerificationCallback callback = (requestCode, bundle) -> otps.add(requestCode + ":" + bundle.getString("otp"));
        BroadcastReceiver receiver = new TruecallerImOtpReceiver(callback);
        app().registerReceiver(receiver, new IntentFilter("im-otp"));

        app().sendBroadcast(new Intent("im-otp").putExtra("tc-im-otp", "123456"));
        // Broadcasts are delivered through the main looper, so it is idled after each send before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        app().sendBroadcast(new Intent("im-otp").putExtra("tc-im-otp", "999999"));
        shadowOf(Looper.getMainLooper()).idle();
        // The second OTP is not handed on, because each receiver passes an OTP on only once.
        assertEquals(Arrays.asList("10:123456"), otps);

        BroadcastReceiver silent = new TruecallerImOtpReceiver(callback);
        app().registerReceiver(silent, new IntentFilter("im-otp"));
        // This broadcast carries no tc-im-otp extra: the fresh receiver ignores it and the first
        // one, already used, stays silent, so the count stays at 1.
        app().sendBroadcast(new Intent("im-otp"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, otps.size());
    }

    @Test
    public void sessionSettingsComeFromManifestMetaData() {
        // With no meta-data keys set, each getter returns null rather than a default.
        assertNull(new ManifestConfigSource(app()).getSessionEnabled());
        assertNull(new ManifestConfigSource(app()).getSamplingRate());
        assertNull(new ManifestConfigSource(app()).getSessionRestartTimeout());

        Bundle metaData = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("firebase_sessions_enabled", true);
        metaData.putDouble("firebase_sessions_sampling_rate", 0.25);
        metaData.putInt("firebase_sessions_sessions_restart_timeout", 1800);

        // A new source is built after the meta-data has been changed.
        ManifestConfigSource source = new ManifestConfigSource(app());
        assertEquals(Boolean.TRUE, source.getSessionEnabled());
        assertEquals(0.25, source.getSamplingRate(), 0.0);
        // The timeout is given in seconds, so 1800 s prints as 30m.
        assertEquals("30m", source.getSessionRestartTimeout().toString());
    }

    @Test
    public void basicAuthHeader() {
        // The password is encoded as ISO-8859-1, so ä becomes a single byte before Base64.
        String expected = "Basic " + Base64.getEncoder().encodeToString("user:päss".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(expected, BasicAuth.createBasicAuthHeader("user", "päss"));
        // For ASCII input the charset makes no difference, so this case is pinned as a fixed
        // string.
        assertEquals("Basic dXNlcjpwYXNz", BasicAuth.createBasicAuthHeader("user", "pass"));
    }
}
