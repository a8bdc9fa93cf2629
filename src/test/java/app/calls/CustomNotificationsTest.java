/*
 * Robolectric tests for custom-layout pushes. Each test feeds a payload to the messaging service
 * and inflates the posted RemoteViews to check text, colours, buttons, images and timers. Two
 * layout paths are covered: the key/value custom layout and the JSON design of
 * v2_custom_notification. Countdown notifications must tick by replacing their views and disappear
 * at zero. The final tests pin the design parser's key styles, defaults and bad-input handling,
 * and the countdown time format.
 */
package app.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestHosts.app;
import static testsupport.TestHosts.notifications;
import static testsupport.TestHosts.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Parcel;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import app.logging2.NotificationDesignParser;
import app.notification.custom.V2CustomNotificationHandler;
import app.notification.design.NotificationDesign;
import com.milevel.milevel_app.R;
import com.milevel.milevel_app.services.MileVelFirebaseMessagingService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import testsupport.TestHosts;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationsTest {
    private MileVelFirebaseMessagingService service;

    @Before
    public void setUp() {
        TestHosts.freshProcess();
        TestHosts.grantNotifications();
        service = Robolectric.buildService(MileVelFirebaseMessagingService.class).create().get();
    }

    /**
     * Every payload carries the custom-layout flags; pairs are added last and may override them.
     */
    private void receive(String... pairs) {
        Map<String, String> data = new HashMap<>();
        data.put("wzrk_pn", "true");
        data.put("wzrk_acct_id", "TEST-000-000-0000");
        data.put("is_custom_layout", "true");
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        service.onMessageReceived(push(data));
    }

    private static Notification custom() {
        // The custom notification is recognised by its expanded view; null when none is active.
        return notifications().stream().filter(n -> n.bigContentView != null).findFirst().orElse(null);
    }

    private static View draw(RemoteViews views) {
        // Inflating with a parent lets layout params resolve, so findViewById and measurement work
        // on the result.
        return views.apply(app(), new FrameLayout(app()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int parcelledSize(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        // A RemoteViews grows with every action recorded on it, so an unchanged parcel size across
        // ticks shows each tick rebuilds the views instead of stacking updates.
        views.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    private static void idle(int seconds) {
        // Advances the main looper's virtual clock, running any ticks and removals due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void genericCustomIsPostedWithItsButton() throws Exception {
        File image = File.createTempFile("offer", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 4x4 PNG on disk, so the image loads from a file URI and the image view
            // becomes visible.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // wzrk_cid becomes the channel id, as asserted below.
        receive("nt", "Big sale", "nm", "Today only", "wzrk_cid", "offers", "image_url", image.toURI().toString(),
                "button1", "{\"text\":\"Shop\",\"deeplink\":\"https://app.milevel.example/shop\"}");

        Notification posted = custom();
        assertEquals("offers", posted.getChannelId());
        View expanded = draw(posted.bigContentView);
        assertEquals("Big sale", text(expanded, R.id.expanded_title));
        assertEquals("Shop", text(expanded, R.id.expanded_action_button));
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.expanded_notification_image).getVisibility());
        assertEquals("Today only", text(draw(posted.contentView), R.id.collapsed_message));
    }

    @Test
    public void buttonWithoutItsOwnDeepLinkOpensTheMessageDeepLink() {
        receive("nt", "Big sale", "deeplink", "https://app.milevel.example/sale", "button1", "{\"text\":\"Shop\"}");

        draw(custom().bigContentView).findViewById(R.id.expanded_action_button).performClick();

        // The button has no deeplink of its own, so its click falls back to the message's
        // deeplink.
        assertEquals("https://app.milevel.example/sale", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void countdownIsPostedTicksAndIsRemoved() {
        // sticky_timer 1 gives a one-minute countdown: the first frame reads 01:00.
        receive("sticky_timer", "1", "wzrk_cid", "countdown", "left_layout", "{\"title\":\"Offer ends\"}");

        Notification first = custom();
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // A plain countdown is posted without a group.
        assertNull(first.getGroup());
        assertEquals("01:00", text(draw(first.contentView), R.id.timer_countdown));
        assertEquals("Offer ends", text(draw(first.bigContentView), R.id.expanded_title));

        idle(3);
        String later = text(draw(custom().contentView), R.id.timer_countdown);
        // String comparison works because MM:SS is fixed width, so 00:57 sorts before 01:00.
        assertTrue(later, later.compareTo("01:00") < 0);
        int size = parcelledSize(custom().contentView);
        idle(10);
        // Ten more seconds of ticks leave the parcel size unchanged.
        assertEquals(size, parcelledSize(custom().contentView));

        idle(60);
        // At 73 seconds, past the minute, the countdown has been removed.
        assertNull(custom());
    }

    @Test
    public void countdownWithGroupingDisabledGetsItsOwnGroup() {
        receive("sticky_timer", "1", "disable_grouping", "true");
        // disable_grouping gives the countdown a group of its own.
        assertNotNull(custom().getGroup());
    }

    @Test
    public void designIsPostedAsDrawn() {
        receive("notification_type", "v2_custom_notification",
                "collapsed_design", "{\"title\":{\"text\":\"Level up\",\"color\":\"#FF0000\",\"backgroundColor\":\"#0000FF\"},"
                        + "\"richTextConfig\":{\"spans\":[{\"text\":\"Level \"},{\"text\":\"up\",\"isBold\":true}]},"
                        + "\"rightBadge\":{\"text\":\"NEW\"},\"rootContainer\":{\"backgroundColor\":\"#222222\"}}",
                "expanded_design", "{\"title\":{\"text\":\"Level up today\"},\"description\":{\"text\":\"Keep going\"}}");

        Notification posted = custom();
        View collapsed = draw(posted.contentView);
        TextView title = collapsed.findViewById(R.id.collapsed_title);
        assertEquals("Level up", title.getText().toString());
        // Hex colours map exactly: #FF0000 is Color.RED for the text and #0000FF is Color.BLUE for
        // its background.
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals("NEW", text(collapsed, R.id.collapsed_right_badge));
        // Laying out at a fixed 1080-pixel width checks that the title is not squeezed to zero
        // width.
        collapsed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        collapsed.layout(0, 0, 1080, collapsed.getMeasuredHeight());
        assertTrue(title.getWidth() > 0);
        View expanded = draw(posted.bigContentView);
        assertEquals("Level up today", text(expanded, R.id.expanded_title));
        assertEquals("Keep going", text(expanded, R.id.expanded_description));
    }

    private void receiveFiveSecondTimer() {
        // Both designs share a five-second timer with a progress bar.
        String timer = "\"timerStyleConfig\":{\"durationSeconds\":5,\"showProgressBar\":true}";
        receive("notification_type", "v2_custom_notification",
                "collapsed_design", "{\"title\":{\"text\":\"Hurry\"}," + timer + "}",
                "expanded_design", "{\"title\":{\"text\":\"Hurry up\"}," + timer + "}");
    }

    @Test
    public void designWithTimerCountsDownAndIsRemoved() {
        receiveFiveSecondTimer();

        Notification first = custom();
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("00:05", text(draw(first.contentView), R.id.timer_countdown));

        idle(3);
        int size = parcelledSize(custom().contentView);
        idle(1);
        Notification ticked = custom();
        // The same size check as for the countdown: the tick at four seconds must not enlarge the
        // views.
        assertEquals(size, parcelledSize(ticked.contentView));
        assertTrue((ticked.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View collapsed = draw(ticked.contentView);
        String left = text(collapsed, R.id.timer_countdown);
        assertTrue(left, left.compareTo("00:05") < 0);
        // Progress is above zero once time has passed.
        assertTrue(((android.widget.ProgressBar) draw(ticked.bigContentView).findViewById(R.id.expanded_progress_bar)).getProgress() > 0);

        idle(10);
        // At 14 seconds, well past the five-second timer, the notification is gone.
        assertNull(custom());
    }

    @Test
    public void designTimerDismissedBeforeItStartsStaysGone() {
        receiveFiveSecondTimer();
        // The timer is the only active notification, so the first entry's id is its id.
        int id = ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()[0].getId();

        new V2CustomNotificationHandler(app()).dismissNotification(id);

        // Four seconds of ticks must not post the dismissed notification again.
        idle(4);
        assertNull(custom());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void designWithAnUndecodableRoundedImageIsStillPosted() throws Exception {
        // Native graphics mode gives real bitmap decoding, so this HTML file fails to decode as an
        // image.
        File page = File.createTempFile("error", ".html");
        Files.write(page.toPath(), "<html>Not found</html>".getBytes(StandardCharsets.UTF_8));
        receive("notification_type", "v2_custom_notification",
                "collapsed_design", "{\"title\":{\"text\":\"Level up\"},\"backgroundImage\":{\"url\":\"" + page.toURI() + "\",\"cornerRadius\":8}}",
                "expanded_design", "{\"title\":{\"text\":\"Level up today\"}}");

        // The broken rounded background is skipped, and the notification still shows its title.
        assertEquals("Level up", text(draw(custom().contentView), R.id.collapsed_title));
    }

    @Test
    public void boldCapsKeepTheirCapsBelowAndroid12() {
        // SDK level 30 is in force only while the payload is received; the finally block restores
        // 35 even if receive throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            String button = "{\"text\":\"Play now\",\"textAllCaps\":true,\"isBold\":true}";
            receive("notification_type", "v2_custom_notification",
                    "collapsed_design", "{\"title\":{\"text\":\"Level up\",\"textAllCaps\":true,\"isBold\":true}}",
                    "expanded_design", "{\"title\":{\"text\":\"Level up today\"},\"buttonStyleConfig\":{\"position\":\"below_title\",\"button\":" + button + "},"
                            + "\"timerStyleConfig\":{\"durationSeconds\":5,\"timerButton\":" + button + "}}");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        Notification posted = custom();
        // Below Android 12 the caps are applied to the text itself, so the inflated views already
        // read in upper case.
        assertEquals("LEVEL UP", text(draw(posted.contentView), R.id.collapsed_title));
        View expanded = draw(posted.bigContentView);
        assertEquals("PLAY NOW", text(expanded, R.id.expanded_button_below_title_btn_red));
        // Both the below-title button and the timer button keep their caps.
        assertEquals("PLAY NOW", text(expanded, R.id.timer_button_red));
    }

    @Test
    public void designParserRules() {
        NotificationDesignParser parser = NotificationDesignParser.instance;
        // camelCase and snake_case keys must parse to equal objects.
        NotificationDesign camel = parser.parseDesignConfig("{\"rootContainer\":{\"backgroundColor\":\"#111111\"},\"title\":{\"text\":\"a\",\"isBold\":true}}");
        NotificationDesign snake = parser.parseDesignConfig("{\"root_container\":{\"background_color\":\"#111111\"},\"title\":{\"text\":\"a\",\"is_bold\":true}}");
        assertEquals("#111111", camel.getRootContainer().getBackgroundColor());
        assertEquals(camel.getRootContainer(), snake.getRootContainer());
        assertEquals(camel.getTitle(), snake.getTitle());

        // Empty objects show the defaults: font weight 5, visible, no size, MM:SS format and right
        // position. An absent rootContainer stays null.
        NotificationDesign defaults = parser.parseDesignConfig("{\"title\":{},\"timerStyleConfig\":{}}");
        assertEquals(5, defaults.getTitle().getFontWeight());
        assertEquals("visible", defaults.getTitle().getVisibility());
        assertNull(defaults.getTitle().getSize());
        assertEquals("MM:SS", defaults.getTimerStyleConfig().getTimerFormat());
        assertEquals("right", defaults.getTimerStyleConfig().getTimerPosition());
        assertNull(defaults.getRootContainer());

        // Malformed or empty input gives null rather than an exception.
        assertNull(parser.parseDesignConfig("{not json"));
        assertNull(parser.parseDesignConfig(""));
    }

    @Test
    public void countdownTimeFormat() {
        CountdownNotifier notifier = new CountdownNotifier(app());
        assertEquals("02:05", notifier.formatTime(125, "MM:SS"));
        // 3725 seconds is 1 hour 2 minutes 5 seconds, shown in full with HH:MM:SS.
        assertEquals("01:02:05", notifier.formatTime(3725, "HH:MM:SS"));
        // The same 3725 seconds in MM:SS drops the hour: 62 minutes 5 seconds shows as 02:05.
        assertEquals("02:05", notifier.formatTime(3725, "MM:SS"));
        assertEquals("00:00", notifier.formatTime(0, "MM:SS"));
        // Hours are not capped at two digits: 360000 seconds is 100 hours.
        assertEquals("100:00:00", notifier.formatTime(360000, "HH:MM:SS"));
    }
}
