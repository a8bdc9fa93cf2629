/*
 * Robolectric tests for the incoming-call flow. A push handed to the messaging service posts a
 * ringing call notification, and a timeout turns it into per-caller missed-call notifications with
 * a summary. Each accept, decline, clear or swipe path must stop the ringtone, vibration and
 * notifications it should. Media players are captured as they are created, so ringing is read
 * straight from them. The main looper is idled after each step, so posted work has run before the
 * assertions.
 */
package app.call.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestHosts.app;
import static testsupport.TestHosts.notifications;
import static testsupport.TestHosts.push;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import app.calls.CallStateStore;
import com.milevel.milevel_app.MainActivity;
import com.milevel.milevel_app.R;
import com.milevel.milevel_app.services.CallActionHelperService;
import com.milevel.milevel_app.services.MileVelFirebaseMessagingService;
import com.milevel.milevel_app.ui.IncomingCallActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import testsupport.TestHosts;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * The call notification's id is the hash of the same string used as its channel id.
     */
    private static final int CALL_ID = "milevel_call".hashCode();
    /**
     * Id of the missed-call summary notification.
     */
    private static final int SUMMARY_ID = 999;
    /**
     * Filled by the create listener, so it holds every player the code under test makes, in
     * creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private MileVelFirebaseMessagingService service;

    @Before
    public void setUp() {
        TestHosts.freshProcess();
        TestHosts.grantNotifications();
        // Vibration is asserted, so this permission is granted before any call arrives.
        shadowOf(app()).grantPermissions(Manifest.permission.VIBRATE);
        // The device's media framework: the bundled tune plays for a second.
        Uri tune = Uri.parse("android.resource://" + app().getPackageName() + "/raw/caller_tune1");
        // Registers a one-second, zero-delay media source for the bundled tune, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), tune), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = Robolectric.buildService(MileVelFirebaseMessagingService.class).create().get();
    }

    /**
     * Arguments after the caller are key/value pairs; an odd count would index past the end of the
     * array.
     */
    private void call(String caller, String... extra) {
        Map<String, String> data = new HashMap<>();
        data.put("trigger_source", "backend");
        data.put("notification_type", "TALK_ABOUT_ANYTHING");
        data.put("caller_name", caller);
        data.put("deeplink", "https://app.milevel.example/talk/" + caller);
        data.put("missed_call_deeplink", "milevel://missed/" + caller);
        // Extra pairs go in last, so they override the defaults above.
        for (int i = 0; i < extra.length; i += 2) data.put(extra[i], extra[i + 1]);
        service.onMessageReceived(push(data));
        // Idling runs the work the service posted to the main thread before the test inspects
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean ringing() {
        return players.stream().anyMatch(p -> {
            try {
                return p.isPlaying();
            } catch (IllegalStateException released) {
                return false;
            }
        });
    }

    private boolean vibrating() {
        Vibrator vibrator = ((VibratorManager) app().getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        return shadowOf(vibrator).isVibrating();
    }

    private static Notification posted(int id) {
        // Returns null when no notification with that id is active, which the tests use to prove a
        // cancel.
        return shadowOf((android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static Intent sent(PendingIntent pendingIntent) {
        // The intent the PendingIntent would deliver, inspected without sending it.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private static void runService(Intent intent) {
        // Creates the service with the intent and delivers one start command, with flags 0 and
        // start id 1.
        Robolectric.buildService(CallActionHelperService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification.Action action(Notification notification, String title) {
        // Titles are CharSequence, hence contentEquals rather than equals.
        for (Notification.Action action : notification.actions) if (title.contentEquals(action.title)) return action;
        throw new AssertionError("no action " + title);
    }

    private static Intent actionTo(Notification notification, Class<?> target) {
        for (Notification.Action action : notification.actions) {
            Intent intent = sent(action.actionIntent);
            if (target.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError("no action to " + target);
    }

    @Test
    public void callShowsAndRings() {
        call("Asha");

        Notification notification = posted(CALL_ID);
        assertEquals(Notification.CATEGORY_CALL, notification.category);
        assertEquals("milevel_call", notification.getChannelId());
        assertEquals(IncomingCallActivity.class.getName(), sent(notification.fullScreenIntent).getComponent().getClassName());
        assertTrue(ringing());
        // The ringtone loops, so it keeps ringing until one of the paths below stops it.
        assertTrue(players.get(0).isLooping());
        assertTrue(vibrating());
    }

    @Test
    public void timeoutTurnsCallsIntoMissedCalls() {
        // duration counts milliseconds here: idling two seconds of virtual time passes the
        // one-second timeout.
        call("Asha", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(posted(CALL_ID));
        assertFalse(ringing());
        // Missed-call ids are the hash of the caller name plus 1000, one notification per caller.
        Notification missed = posted("Asha".hashCode() + 1000);
        assertEquals("Missed call", missed.extras.getString(Notification.EXTRA_TITLE));
        // A single missed call gets no summary; the second caller brings one.
        assertNull(posted(SUMMARY_ID));

        call("Ravi", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(posted("Ravi".hashCode() + 1000));
        assertEquals("2 missed calls from 2 contacts", posted(SUMMARY_ID).extras.getString(Notification.EXTRA_TEXT));

        // An empty caller name hashes to 0: its notification and the summary keep apart.
        call("", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Missed call", posted("".hashCode() + 1000).extras.getString(Notification.EXTRA_TITLE));
        // The nameless caller counts as a third contact in the summary.
        assertEquals("3 missed calls from 3 contacts", posted(SUMMARY_ID).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void acceptOnTheCallScreenOpensTheDeepLink() {
        call("Asha");
        Intent screen = sent(posted(CALL_ID).fullScreenIntent);
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();

        // Accept starts MainActivity with the call's deep link as its data, then silences and
        // cancels the call.
        activity.findViewById(R.id.accept_btn).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.milevel.example/talk/Asha", opened.getDataString());
        assertFalse(ringing());
        assertNull(posted(CALL_ID));
    }

    @Test
    public void answerActionInANewIntentOpensItsDeepLink() {
        call("Asha");
        Intent screen = sent(posted(CALL_ID).fullScreenIntent);
        ActivityController<IncomingCallActivity> controller = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup();

        // The deeplink extra of the new intent wins over the one the screen was opened with.
        controller.newIntent(new Intent(screen).setAction("ACTION_ANSWER_CALL").putExtra("deeplink", "https://app.milevel.example/talk/Ravi"));

        assertEquals("https://app.milevel.example/talk/Ravi", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void declineOnTheCallScreenStopsAndCloses() {
        call("Asha");
        ActivityController<IncomingCallActivity> controller = Robolectric.buildActivity(IncomingCallActivity.class, sent(posted(CALL_ID).fullScreenIntent)).setup();
        IncomingCallActivity activity = controller.get();
        // The pulse animator is stored as a view tag on the accept button, keyed by the button's
        // own id.
        ValueAnimator pulse = (ValueAnimator) activity.findViewById(R.id.accept_btn).getTag(R.id.accept_btn);

        activity.findViewById(R.id.decline_btn).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(ringing());
        assertFalse(vibrating());
        assertNull(posted(CALL_ID));
        controller.destroy();
        // Destroying the screen stops the pulse, so no animation outlives it.
        assertFalse(pulse.isStarted());
    }

    @Test
    public void declineOnTheNotificationGoesThroughTheWorker() {
        call("Asha");
        ActivityController<IncomingCallActivity> screen = Robolectric.buildActivity(IncomingCallActivity.class, sent(posted(CALL_ID).fullScreenIntent)).setup();

        // The notification action aimed at the helper service is decline; running it also finishes
        // the open call screen.
        runService(actionTo(posted(CALL_ID), CallActionHelperService.class));

        assertFalse(ringing());
        assertNull(posted(CALL_ID));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void clearAndSwipeActionsClearMissedCalls() {
        // Three callers time out in turn, leaving three missed-call notifications and a summary.
        for (String caller : new String[] {"Asha", "Ravi", "Meera"}) {
            call(caller, "duration", "1000");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        CallStateStore store = new CallStateStore(app());

        // Clear on one caller's notification zeroes that caller only and removes its notification.
        runService(sent(action(posted("Asha".hashCode() + 1000), "Clear").actionIntent));
        assertEquals(0, store.getMissedCallCount("Asha"));
        assertNull(posted("Asha".hashCode() + 1000));

        runService(sent(posted("Ravi".hashCode() + 1000).deleteIntent));
        assertEquals(0, store.getMissedCallCount("Ravi"));
        // Swiping a second caller away leaves one caller, and with one caller left the summary is
        // gone.
        assertNull(posted(SUMMARY_ID));

        call("Ravi", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clear All on the summary wipes every count and every notification.
        runService(sent(action(posted(SUMMARY_ID), "Clear All").actionIntent));
        assertEquals(0, store.getTotalMissedCallCount());
        assertTrue(notifications().isEmpty());

        call("Asha", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call("Ravi", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Swiping the summary away clears all counts too.
        runService(sent(posted(SUMMARY_ID).deleteIntent));
        assertEquals(0, store.getTotalMissedCallCount());
    }

    @Test
    public void missedCallTapInMainActivityClearsTheCaller() {
        call("Asha", "duration", "1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The missed-call tap opens MainActivity, whose launch-intent handling clears that
        // caller's count and notification.
        Intent tap = sent(posted("Asha".hashCode() + 1000).contentIntent);

        Robolectric.buildActivity(MainActivity.class, tap).setup();

        assertEquals(0, new CallStateStore(app()).getMissedCallCount("Asha"));
        assertNull(posted("Asha".hashCode() + 1000));
    }

    @Test
    public void acceptOnTheNotificationStopsTheRinging() {
        call("Asha");
        // The accept action targets MainActivity; handling that launch intent stops the ringing
        // and cancels the call.
        Intent accept = actionTo(posted(CALL_ID), MainActivity.class);

        Robolectric.buildActivity(MainActivity.class, accept).setup();

        assertFalse(ringing());
        assertNull(posted(CALL_ID));
    }

    @Test
    public void storeCountsAndClearsMissedCalls() {
        CallStateStore store = new CallStateStore(app());
        store.recordMissedCall("Asha", "milevel://a1");
        store.recordMissedCall("Asha", "milevel://a2");
        // A null deep link still counts as a missed call.
        store.recordMissedCall("Ravi", null);

        assertEquals(2, store.getMissedCallCount("Asha"));
        // Only the latest deep link per caller is kept.
        assertEquals("milevel://a2", store.getMissedCallDeeplink("Asha"));
        assertEquals(3, store.getTotalMissedCallCount());
        // Names are distinct callers: three calls from two callers give two names.
        assertEquals(2, store.getMissedCallerNames().size());

        store.clearMissedCall("Asha");
        assertEquals(0, store.getMissedCallCount("Asha"));
        assertEquals(1, store.getTotalMissedCallCount());

        store.clearAllMissedCalls();
        assertTrue(store.getMissedCallerNames().isEmpty());
        assertEquals(0, store.getTotalMissedCallCount());
    }

    @Test
    public void unloadableCallerImageDoesNotBlockTheNextCall() {
        call("Asha", "caller_image", "file:///missing/caller.png");
        // A caller image that cannot be loaded means no call notification is posted.
        assertNull(posted(CALL_ID));

        call("Asha");
        // The failed call leaves nothing behind that stops the next call from showing.
        assertNotNull(posted(CALL_ID));
    }
}
