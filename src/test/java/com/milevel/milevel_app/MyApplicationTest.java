/*
 * Checks the app's start as Robolectric performs it from the manifest. The application object must
 * be MyApplication, and its onCreate must have made a CleverTap instance. The launcher intent must
 * resolve to MainActivity, whose stub FlutterActivity base has made an engine.
 */
package com.milevel.milevel_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.clevertap.android.sdk.CleverTapAPI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestApplicationStartsAndLaunchesMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // onCreate asked CleverTap for its default instance, which the manifest's account starts.
        assertNotNull(CleverTapAPI.getInstances());
        // CleverTap instances are keyed by account id; this is the same id the messaging tests
        // send as wzrk_acct_id.
        assertTrue(CleverTapAPI.getInstances().containsKey("TEST-000-000-0000"));

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launcher intent, not from a name in the test. If the launcher
        // filter moves to another activity, the next assertion fails.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(MainActivity.class, activity.getClass());
        assertNotNull(((MainActivity) activity).getFlutterEngine().getDartExecutor());
    }
}
