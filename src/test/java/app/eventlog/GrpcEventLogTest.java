/*
 * Drives the event logger against test log servers and checks what reaches them over gRPC. Each
 * test picks the protocol through EventDispatcher and logs through OverwatchLogger. It then polls
 * with await until the expected number of create-log or batch calls arrives. server.events() gives
 * each event as a map from protobuf field number to value, looked up with the constants below.
 * Other tests check the fallback to REST when no gRPC server is running, and encode a log with
 * ProtoLogConverter before reading its raw wire fields back by hand.
 */
package app.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestHosts.app;
import static testsupport.TestHosts.await;

import analytics.TrackingEvent;
import app.analytics.EventDispatcher;
import app.analytics.OverwatchLogger;
import app.logging.ProtoLogConverter;
import app.report.ActionEvent;
import app.report.ErrorEvent;
import app.report.OverwatchLog;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import java.util.HashMap;
import java.util.Map;
import logserver.LogGrpcServer;
import logserver.LogHttpServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestHosts;

@RunWith(RobolectricTestRunner.class)
public class GrpcEventLogTest {
    /**
     * Protobuf field numbers of the tracking event, used both to look up the maps from
     * server.events() and to choose how each raw field is read in the round-trip test.
     */
    private static final int TRACKING_ID = 1, TIMESTAMP = 4, TYPE = 5, ACTION = 16, VALUE = 17, CATEGORY = 19,
            OTHER = 22, LANDING_PAGE = 37;

    /**
     * Runs before every test; the counts awaited below, such as exactly one create-log call or
     * exactly one batch, assume nothing logged by an earlier test is still pending.
     */
    @Before
    public void setUp() {
        TestHosts.freshProcess();
    }

    @Test
    public void actionGoesAsOneCreateLog() {
        LogGrpcServer server = TestHosts.grpcServer();
        EventDispatcher.Companion.setProtocol("grpc");

        // With the final true this action is expected to go out as a single create-log call, while
        // the batch test passes false; the first two ActionEvent values land in the ACTION and
        // CATEGORY fields checked below.
        OverwatchLogger.instance.logAction(app(), new ActionEvent("tap", "home_screen", "start", "button", null), true);

        await(() -> server.createLogs() == 1);
        Map<Integer, Object> event = server.events().get(0);
        assertEquals("ACTION", event.get(TYPE));
        assertEquals("tap", event.get(ACTION));
        assertEquals("home_screen", event.get(CATEGORY));
    }

    @Test
    public void storedRowsGoAsOneSendBatchAndAreDeleted() {
        LogGrpcServer server = TestHosts.grpcServer();
        EventDispatcher.Companion.setProtocol("grpc");

        for (int i = 0; i < 10; i++) {
            // Logged with false, these ten errors are expected to stay stored until the network
            // step below and then leave together as one batch of ten.
            OverwatchLogger.instance.logError(app(), new ErrorEvent("origin-" + i, "boom", null, null), false);
        }
        TestHosts.networkUpFor("log-batch-events");

        await(() -> server.batches() == 1);
        assertEquals(10, server.events().size());
        assertTrue(server.events().stream().allMatch(e -> "ERROR".equals(e.get(TYPE))));
        // The stored rows are only expected to be gone some time after the batch arrives, so this
        // polls instead of asserting once.
        await(() -> countStored() == 0);
    }

    private static int countStored() {
        try {
            // Runs the DAO count on a separate single thread and blocks on get(), so the await
            // predicate gets a plain number; any failure, such as an ExecutionException from the
            // query, is rethrown as an AssertionError.
            return java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> com.milevel.milevel_app.services.AppDatabase.companion.getDatabase(app()).overwatchLogDao().count()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutAServerTheGatewayFallsBackToRest() {
        // Only the HTTP log server is started here, so the gRPC client has no server to reach.
        LogHttpServer http = TestHosts.logServer();
        EventDispatcher.Companion.setProtocol("grpc");

        OverwatchLogger.instance.logAction(app(), new ActionEvent("tap", "home", null, null, null), true);

        await(() -> "REST".equals(EventDispatcher.Companion.getActiveProtocol()));
        // The fallback is expected to report itself over REST as a record whose error member holds
        // exactly this message.
        await(() -> http.records().stream().anyMatch(r -> r.has("error") && "grpc client not available fallback to rest".equals(r.get("error").getAsString())));
    }

    @Test
    public void convertedEventRoundTripsThroughItsParser() throws Exception {
        Map<String, Object> other = new HashMap<>();
        other.put("k", "v");
        // Every argument except the eight values asserted below is null.
        OverwatchLog log = new OverwatchLog(null, null, "track-1", null, null, 42L, "ACTION", null, null, null, null, null, null, null, null, null, null,
                "tap", 2.5f, null, "home", null, null, other, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, true, null, null, null, null, null, null, null);

        TrackingEvent event = new ProtoLogConverter.Companion().toProto(log);
        // Encoding and then parsing with the message's own parser must give an equal message
        // before the raw bytes are inspected.
        TrackingEvent parsed = event.getParserForType().parseFrom(event.toByteArray());

        assertEquals(event, parsed);
        Map<Integer, Object> fields = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(parsed.toByteArray());
        // readTag returns 0 at the end of the input, which ends the loop; the field number taken
        // from each tag decides how its value is read.
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int field = WireFormat.getTagFieldNumber(tag);
            // Only these three fields are read as int64, float and bool, and every other field is
            // read as a length-delimited string, so any new non-string field would be misread. The
            // boxed Long and Float compare equal to the literals asserted below.
            if (field == TIMESTAMP) fields.put(field, in.readInt64());
            else if (field == VALUE) fields.put(field, in.readFloat());
            else if (field == LANDING_PAGE) fields.put(field, in.readBool());
            else fields.put(field, in.readString());
        }
        assertEquals("track-1", fields.get(TRACKING_ID));
        assertEquals(42L, fields.get(TIMESTAMP));
        assertEquals("ACTION", fields.get(TYPE));
        assertEquals("tap", fields.get(ACTION));
        assertEquals(2.5f, fields.get(VALUE));
        assertEquals("home", fields.get(CATEGORY));
        // The map passed as the other argument is expected as its JSON text, {"k":"v"}, in field
        // 22.
        assertEquals("{\"k\":\"v\"}", fields.get(OTHER));
        assertEquals(true, fields.get(LANDING_PAGE));
    }
}
