/*
 * Robolectric tests for the event-log pipeline, run against a test log server. Events logged
 * through the worker path reach the server. Other events land in the Room table until a batch job
 * sends them. Server failures either leave rows in place or make the worker retry. The last tests
 * pin the repository's pass-through behaviour and the Gson converters' handling of numbers,
 * booleans and malformed JSON.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestHosts.app;
import static testsupport.TestHosts.await;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.calls.GsonConverters;
import app.overwatch.dao.OverwatchLogDao;
import app.report.ActionEvent;
import app.report.ErrorEvent;
import app.report.OverwatchLog;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.milevel.milevel_app.services.AppDatabase;
import com.milevel.milevel_app.workers.LogEventWorker;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import logserver.LogHttpServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import repository.OverwatchEventsRepository;
import testsupport.TestHosts;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private LogHttpServer server;

    @Before
    public void setUp() {
        // Starts each test from reset process state and a new log server, whose records and batch
        // count then describe only this test.
        TestHosts.freshProcess();
        server = TestHosts.logServer();
    }

    /** Room refuses the main thread, so the test reads the table from another one. */
    private static <T> T offMain(Callable<T> query) throws Exception {
        // Each call makes a new single-thread executor and blocks on the result, so exceptions
        // inside the query surface here wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static int storedRows() {
        try {
            return offMain(() -> dao().count());
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so this helper can be used inside await
            // conditions.
            throw new AssertionError(e);
        }
    }

    private static OverwatchLogDao dao() {
        return AppDatabase.companion.getDatabase(app()).overwatchLogDao();
    }

    private static void logError(int index) {
        // Passing false stores the error in the table instead of sending it through the worker, as
        // the stored-row tests show.
        OverwatchLogger.instance.logError(app(), new ErrorEvent("origin-" + index, "boom", null, "trace"), false);
    }

    @Test
    public void actionThroughTheWorkerReachesTheServer() {
        Map<String, Object> other = new HashMap<>();
        other.put("screen", "home");
        // Passing true routes the action through LogEventWorker, so it reaches the server without
        // a batch.
        OverwatchLogger.instance.logAction(app(), new ActionEvent("tap", "home_screen", "start", "button", other), true);

        // Sending is asynchronous, so the test polls until exactly one record has arrived.
        await(() -> server.records().size() == 1);
        JsonObject record = server.records().get(0);
        assertEquals("ACTION", record.get("type").getAsString());
        assertEquals("tap", record.get("action").getAsString());
        assertEquals("home_screen", record.get("category").getAsString());
        assertEquals("start", record.get("label").getAsString());
        assertEquals("button", record.get("description").getAsString());
        assertEquals("home", record.getAsJsonObject("other").get("screen").getAsString());
        // sessiondata is filled in by the logger; the event never set it.
        assertEquals("ANDROID", record.getAsJsonObject("sessiondata").get("os").getAsString());
    }

    @Test
    public void errorWithoutTheWorkerIsStored() throws Exception {
        logError(1);
        await(() -> storedRows() == 1);
        OverwatchLog stored = offMain(() -> dao().getPending(10)).get(0);
        assertEquals("ERROR", stored.getType());
        assertEquals("trace", stored.getStacktrace());
        assertTrue(server.records().isEmpty());
    }

    @Test
    public void tenStoredRowsGoAsOneBatchAndLeaveTheTable() throws Exception {
        // Ten errors fill one batch: the server sees a single request carrying all ten records,
        // and the sent rows are then deleted from the table.
        for (int i = 0; i < 10; i++) logError(i);
        TestHosts.networkUpFor("log-batch-events");
        await(() -> server.batches() == 1);
        assertEquals(10, server.records().size());
        await(() -> storedRows() == 0);
    }

    @Test
    public void expeditedEventIsSentAtOnce() {
        Map<String, Object> event = new HashMap<>();
        event.put("type", "ACTION");
        event.put("action", "purchase");
        event.put("isExpedited", true);
        // isExpedited true gets this single event sent in a batch of its own, without waiting for
        // more rows.
        EventDispatcher.Companion.enqueueOverwatchEvent(app(), event,
                new OverwatchEventsRepository(AppDatabase.companion.getDatabase(app()).overwatchLogDao()), null);
        TestHosts.networkUpFor("log-batch-events");

        await(() -> server.batches() == 1);
        assertEquals("purchase", server.records().get(0).get("action").getAsString());
    }

    @Test
    public void failingServerKeepsRowsAndTheWorkerRetries() throws Exception {
        // The next single request to the server fails.
        server.failNext(1);
        // Nine rows first, so only the tenth schedules the batch.
        for (int i = 0; i < 9; i++) logError(i);
        await(() -> storedRows() == 9);
        logError(9);
        TestHosts.networkUpFor("log-batch-events");
        // Waits for two things at once: the batch work finished as SUCCEEDED, yet all ten rows
        // remain, because a failed send leaves the rows pending.
        await(() -> {
            try {
                return storedRows() == 10
                        && WorkManager.getInstance(app()).getWorkInfosForUniqueWork("log-batch-events").get().stream()
                                .anyMatch(info -> info.getState() == WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(server.records().isEmpty());

        server.failNext(1);
        OverwatchLogger.instance.logAction(app(), new ActionEvent("tap", "home", null, null, null), true);
        // A failed direct send puts the worker back in ENQUEUED after one attempt, which is how
        // its retry shows.
        await(() -> {
            try {
                return WorkManager.getInstance(app()).getWorkInfosByTag(LogEventWorker.class.getName()).get().stream()
                        .anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() == 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void repositoryRules() throws Exception {
        OverwatchEventsRepository repository = new OverwatchEventsRepository(dao());
        offMain(() -> {
            for (String action : Arrays.asList("a", "b", "c")) {
                // The long positional constructor is filled only far enough to check that the
                // type, the action, and the map and boolean fields survive a trip through the
                // table.
                repository.insert(new OverwatchLog(null, null, null, null, null, 1L, "ACTION", null, null, null, null, null, null, null, null, null, null,
                        action, 1.5f, null, null, null, null, Collections.singletonMap("k", "v"), null, null, null, null, null, null, null, null, null, null,
                        null, Collections.singletonMap("p", 1.0), null, null, true, null, null, null, null, null, null, null));
            }
            assertEquals(3, repository.count());
            // A limit of 2 returns the two oldest rows, a then b, in insertion order.
            List<OverwatchLog> pending = repository.getPendingEvents(2);
            assertEquals(Arrays.asList("a", "b"), Arrays.asList(pending.get(0).getAction(), pending.get(1).getAction()));
            assertEquals(Boolean.TRUE, pending.get(0).getLandingPage());
            assertEquals("v", pending.get(0).getOther().get("k"));
            // Map columns come back equal, with the 1.0 value still a Double.
            assertEquals(Collections.singletonMap("p", 1.0), pending.get(0).getProperties());

            repository.deleteByIds(Arrays.asList(pending.get(0).getId(), pending.get(1).getId()));
            assertEquals(1, repository.count());
            assertEquals("c", repository.getPendingEvents(100).get(0).getAction());
            // markFailed leaves the row in the table, so the count stays 1.
            repository.markFailed(Collections.singletonList(repository.getPendingEvents(1).get(0).getId()));
            assertEquals(1, repository.count());
            return null;
        });
    }

    @Test
    public void gsonConvertersRoundTripsAndBadInput() {
        GsonConverters converters = new GsonConverters();
        Map<String, Object> map = new HashMap<>();
        map.put("n", 2.0);
        map.put("s", "x");
        // Numbers come back as Double: 2.0 in gives 2.0 out, and the integer 1 in a list returns
        // as 1.0.
        assertEquals(map, converters.jsonToMap(converters.mapToJson(map)));
        assertEquals(map, converters.jsonToStringMap(converters.mapToJsonString(map)));
        assertEquals(Arrays.asList(1.0, "a"), converters.fromJsonObject(converters.toJson(Arrays.asList(1, "a"))));
        assertEquals(Integer.valueOf(1), converters.booleanToInteger(true));
        // 2 maps to FALSE, and a null integer stays null.
        assertEquals(Boolean.FALSE, converters.integerToBoolean(2));
        assertNull(converters.integerToBoolean(null));
        assertNull(converters.jsonToMap(null));
        // fromJsonObject swallows malformed JSON and returns null, whereas jsonToMap throws
        // JsonSyntaxException for the same input.
        assertNull(converters.fromJsonObject("{broken"));
        try {
            converters.jsonToMap("{broken");
            throw new AssertionError("malformed JSON must throw");
        } catch (JsonSyntaxException expected) {
        }
    }
}
