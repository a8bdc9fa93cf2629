/*
 * Checks small pieces that sit beside third-party libraries: listener adapters for the media3 and
 * ExoPlayer Player.Listener interfaces, builders for text-script options, and phone-number
 * matching helpers. Each adapter test calls several callbacks and expects only the overridden one
 * to record anything. The matching test runs a libphonenumber PhoneNumberDesc pattern through
 * MatchStrategy, then checks the eviction order of PatternCache and fixed inputs of
 * SentinelChecks.
 */
package app.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.player.listener.MediaPlayerListenerAdapter;
import app.player.listener.PlayerListenerAdapter;
import app.textscript.ColorOptions;
import app.textscript.DefaultScriptOptions;
import app.textscript.ScriptOptionsWithLimit;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibrarySidePiecesTest {

    @Test
    public void media3ListenerGetsOnlyItsOverriddenCallback() {
        List<Boolean> heard = new ArrayList<>();
        // Every callback the adapter does not override must do nothing, and that includes
        // onPlayerError with a null error, which must not throw.
        androidx.media3.common.Player.Listener listener = new MediaPlayerListenerAdapter() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                heard.add(isPlaying);
            }
        };
        listener.onIsPlayingChanged(true);
        listener.onPlaybackStateChanged(androidx.media3.common.Player.STATE_READY);
        listener.onPlayerError(null);
        listener.onMediaMetadataChanged(androidx.media3.common.MediaMetadata.EMPTY);
        assertEquals(Arrays.asList(true), heard);
    }

    @Test
    public void exoPlayerListenerGetsOnlyItsOverriddenCallback() {
        List<Integer> heard = new ArrayList<>();
        // The same rule holds for the ExoPlayer adapter: the three other callbacks leave the list
        // untouched.
        com.google.android.exoplayer2.Player.Listener listener = new PlayerListenerAdapter() {
            @Override
            public void onPlaybackStateChanged(int state) {
                heard.add(state);
            }
        };
        listener.onPlaybackStateChanged(com.google.android.exoplayer2.Player.STATE_ENDED);
        listener.onIsLoadingChanged(true);
        listener.onAudioSessionIdChanged(3);
        listener.onRenderedFirstFrame();
        assertEquals(Arrays.asList(com.google.android.exoplayer2.Player.STATE_ENDED), heard);
    }

    @Test
    public void scriptOptionBuildersKeepValuesAndDefaults() {
        List<String> languages = Arrays.asList("en", "hi");
        ScriptOptionsWithLimit limited = new ScriptOptionsWithLimit.Builder().setCandidateLimit(3).setLanguages(languages).build();
        assertEquals(3, limited.getCandidateLimit());
        // assertSame shows the builder keeps the caller's own list instance rather than a copy.
        assertSame(languages, limited.getLanguages());
        assertTrue(limited.isUseDefaultModel());
        assertFalse(limited.isDownloadEnabled());
        // An unset limit defaults to 10. This builder defaults useDefaultModel to true, while
        // DefaultScriptOptions below defaults it to false.
        assertEquals(10, new ScriptOptionsWithLimit.Builder().build().getCandidateLimit());

        ColorOptions color = new ColorOptions.Builder().setDownloadEnabled(true).setUseDefaultModel(false).build();
        assertEquals(-65536, color.getHighlightColor());
        assertTrue(color.isDownloadEnabled());
        assertFalse(color.isUseDefaultModel());
        assertNull(color.getLanguages());

        DefaultScriptOptions plain = new DefaultScriptOptions.Builder().setDownloadEnabled(true).build();
        assertTrue(plain.isDownloadEnabled());
        assertFalse(plain.isUseDefaultModel());
        assertNull(plain.getLanguages());
    }

    @Test
    public void numberMatchingRules() {
        MatchStrategy strategy = PatternMatchStrategy.create();
        // The pattern accepts exactly ten digits whose first digit is 6 to 9.
        PhoneNumberDesc mobile = new PhoneNumberDesc().setNationalNumberPattern("[6-9]\\d{9}");
        assertTrue(strategy.matches("9876543210", mobile, false));
        assertFalse(strategy.matches("98765432101", mobile, false));
        // With true the number only has to begin with a match, so the eleven-digit number passes,
        // while 5876543210 still fails on its first digit. A description with no pattern never
        // matches.
        assertTrue(strategy.matches("98765432101", mobile, true));
        assertFalse(strategy.matches("5876543210", mobile, true));
        assertFalse(strategy.matches("9876543210", new PhoneNumberDesc(), true));

        // Capacity 2: reading a+ again makes it the most recent entry, so adding c+ evicts b+, the
        // least recently used, and a+ keeps its compiled instance.
        PatternCache cache = new PatternCache(2);
        Pattern first = cache.compileCached("a+");
        cache.compileCached("b+");
        assertSame(first, cache.compileCached("a+"));
        cache.compileCached("c+");
        assertEquals(2, cache.lruCache.map.size());
        assertSame(first, cache.compileCached("a+"));
        assertFalse(cache.lruCache.map.containsKey("b+"));

        assertTrue(SentinelChecks.isValidList(91));
        assertFalse(SentinelChecks.isValidList(800));
        assertFalse(SentinelChecks.isValidList(999));
        assertTrue(SentinelChecks.isNotSentinel("IN"));
        assertFalse(SentinelChecks.isNotSentinel("001"));
    }
}
