/*
 * Robolectric tests that hand data-only FCM messages to MileVelFirebaseMessagingService and check
 * how each kind is handled, through the shadow NotificationManager and the local log server. The
 * kinds are plain CleverTap pushes, custom layouts, incoming calls, countdown timers, tracked
 * deliveries, backend pushes and a failing handler. setUp resets the app's static state and grants
 * the notification permission before each service is built. cleverTap() gives the base push that
 * most tests extend with extra keys. Checks made right after onMessageReceived expect the
 * notification to be posted during that call; the plain CleverTap push and the log records arrive
 * later and are waited for with await.
 */
package com.milevel.milevel_app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestHosts.await;
import static testsupport.TestHosts.notifications;
import static testsupport.TestHosts.push;

import android.app.Notification;
import java.util.HashMap;
import java.util.Map;
import logserver.LogHttpServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestHosts;

@RunWith(RobolectricTestRunner.class)
public class MileVelFirebaseMessagingServiceTest {
    private MileVelFirebaseMessagingService service;

    @Before
    public void setUp() {
        // Both happen before the service is built, so it starts with the permission granted and
        // the static state reset.
        TestHosts.grantNotifications();
        TestHosts.freshProcess();
        service = Robolectric.buildService(MileVelFirebaseMessagingService.class).create().get();
    }

    /**
     * Extra arguments are read as key, value pairs that add to or override the base keys.
     * cleverTap("wzrk_cid", "offers") adds wzrk_cid=offers; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> cleverTap(String... pairs) {
        Map<String, String> data = new HashMap<>();
        data.put("wzrk_pn", "true");
        data.put("wzrk_acct_id", "TEST-000-000-0000");
        data.put("wzrk_id", "campaign_1");
        data.put("nt", "Hello");
        data.put("nm", "A message");
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }

    @Test
    public void plainCleverTapPushIsRenderedByCleverTap() {
        service.onMessageReceived(push(cleverTap()));
        // Idles the main looper for up to ten seconds until something is posted.
        await(() -> !notifications().isEmpty());
        assertEquals("Hello", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void customLayoutPushGoesToTheGenericHandler() {
        service.onMessageReceived(push(cleverTap("is_custom_layout", "true", "wzrk_cid", "offers")));
        // The custom-layout notification is the one with a contentView, and its channel is the
        // wzrk_cid value. findFirst().get() throws NoSuchElementException if no such notification
        // was posted.
        Notification posted = notifications().stream().filter(n -> n.contentView != null).findFirst().get();
        assertEquals("offers", posted.getChannelId());
    }

    @Test
    public void callingNotificationGoesToTheIncomingCall() {
        service.onMessageReceived(push(cleverTap("is_custom_layout", "true", "notification_type", "calling_notification", "wzrk_cid", "call_1")));
        // A calling_notification push must post a notification in the call category.
        assertTrue(notifications().stream().anyMatch(n -> Notification.CATEGORY_CALL.equals(n.category)));
    }

    @Test
    public void stickyTimerGoesToTheCountdown() {
        service.onMessageReceived(push(cleverTap("is_custom_layout", "true", "sticky_timer", "5", "wzrk_cid", "countdown")));
        // sticky_timer must give an ongoing notification on the wzrk_cid channel;
        // FLAG_ONGOING_EVENT is tested as one bit of flags.
        assertTrue(notifications().stream().anyMatch(n -> "countdown".equals(n.getChannelId()) && (n.flags & Notification.FLAG_ONGOING_EVENT) != 0));
    }

    @Test
    public void trackedDeliveryIsLogged() {
        // Fetched before the push, so the base URL already points at this server and older records
        // are cleared.
        LogHttpServer server = TestHosts.logServer();
        service.onMessageReceived(push(cleverTap("should_track_delivery", "true")));
        await(() -> !server.records().isEmpty());
        assertEquals("clevertap_notification_received", server.records().get(0).get("action").getAsString());
        // The label is the push's wzrk_id, campaign_1 from cleverTap().
        assertEquals("campaign_1", server.records().get(0).get("label").getAsString());
    }

    @Test
    public void backendTalkPushRingsAndOtherPushesAreDropped() {
        // No CleverTap keys, only trigger_source backend: type OTHER must post nothing.
        Map<String, String> other = new HashMap<>();
        other.put("trigger_source", "backend");
        other.put("notification_type", "OTHER");
        service.onMessageReceived(push(other));
        assertTrue(notifications().isEmpty());

        // Copied so that only notification_type changes.
        Map<String, String> talk = new HashMap<>(other);
        talk.put("notification_type", "TALK_ABOUT_ANYTHING");
        service.onMessageReceived(push(talk));
        assertTrue(notifications().stream().anyMatch(n -> Notification.CATEGORY_CALL.equals(n.category)));
    }

    @Test
    public void failingHandlerIsLoggedWithThePayload() {
        LogHttpServer server = TestHosts.logServer();
        // A non-numeric duration makes the incoming-call handler throw.
        service.onMessageReceived(push(cleverTap("is_custom_layout", "true", "notification_type", "calling_notification", "duration", "soon")));
        // onMessageReceived returns normally even though the handler threw, and no call
        // notification is left posted.
        assertFalse(notifications().stream().anyMatch(n -> Notification.CATEGORY_CALL.equals(n.category)));
        // The failure must show up as a log record whose origin names
        // createFullscreenNotification.
        await(() -> server.records().stream().anyMatch(r -> r.has("origin") && r.get("origin").getAsString().contains("createFullscreenNotification")));
    }
}
