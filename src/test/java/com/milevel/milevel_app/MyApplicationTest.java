package com.milevel.milevel_app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.clevertap.android.sdk.CleverTapAPI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestApplicationStartsCleverTap() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // onCreate asked CleverTap for its default instance, which the manifest's account starts.
        assertNotNull(CleverTapAPI.getInstances());
        assertTrue(CleverTapAPI.getInstances().containsKey("TEST-000-000-0000"));
    }
}
