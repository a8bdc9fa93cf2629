/*
 * Static helpers that do in tests what the system and servers do around the app. push builds
 * data-only RemoteMessages, and notifications reads what the shadow NotificationManager holds.
 * logServer and grpcServer each start one in-process server on first use, keep it for the rest of
 * the run and point the app at it through system properties. freshProcess resets the app's static
 * state and installs a test WorkManager, while networkUpFor and await move queued work and the
 * main looper forward. The servers are shared and cleared on each call, so a test must fetch its
 * server before it triggers the work it checks.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.milevel.milevel_app.services.AppDatabase;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import logserver.LogHttpServer;
import org.robolectric.RuntimeEnvironment;

/** What the app's hosts do around it in a test: deliver pushes, run loopers, serve the log. */
public final class TestHosts {
    /**
     * Each server is started on first use and kept in these fields for the rest of the JVM;
     * nothing here stops them.
     */
    private static LogHttpServer http;
    private static logserver.LogGrpcServer grpc;

    private TestHosts() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantNotifications() {
        // POST_NOTIFICATIONS is a runtime permission from Android 13, so it is granted on the
        // shadow application to let the app post.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    public static RemoteMessage push(Map<String, String> data) {
        // Only data is set, so the service receives a data message.
        return new RemoteMessage.Builder("milevel@fcm").setData(data).build();
    }

    public static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The log server the app's settings point at, one for the whole run; emptied on each call. */
    public static LogHttpServer logServer() {
        if (http == null) {
            try {
                // Port 0 lets the system pick a free port; baseUrl then gives the port actually
                // bound.
                http = LogHttpServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Set only once, when the server starts: its URL stays the same for the run, and
            // freshProcess never clears this property.
            System.setProperty(config.Environment.BASE_URL_PROPERTY, http.baseUrl());
        }
        // Drops records from earlier tests, so records() shows only what arrives after this call.
        http.clear();
        return http;
    }

    /** The gRPC log server the app's settings point at, one for the whole run; emptied on each call. */
    public static logserver.LogGrpcServer grpcServer() {
        if (grpc == null) {
            try {
                grpc = logserver.LogGrpcServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Set on every call, unlike the HTTP base URL, because freshProcess clears this property
        // before each test.
        System.setProperty(hd.Diagnostics.GRPC_TARGET_PROPERTY, grpc.target());
        grpc.clear();
        return grpc;
    }

    /** A fresh process as far as the app's static state goes: no database, no call ringing. */
    public static void freshProcess() {
        // Robolectric creates a manifest provider only when its authority is first used, so the
        // test does androidx.startup's part and starts WorkManager for this application.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new androidx.work.Configuration.Builder().setExecutor(new androidx.work.testing.SynchronousExecutor()).build());
        // Clears the database instance left by an earlier test.
        AppDatabase.setInstance(null);
        // Events go back to REST and the gRPC target is unset. Only a test that calls grpcServer()
        // after this sends to the gRPC server.
        app.analytics.EventDispatcher.Companion.setProtocol("REST");
        System.clearProperty(hd.Diagnostics.GRPC_TARGET_PROPERTY);
        // The call timeout and the incoming-call flags are reset here, so no test inherits a call
        // state from an earlier one.
        app.call.alert.TimeoutScheduler.cancel();
        app.call.alert.TimeoutScheduler.reset();
        app.call.alert.IncomingCallNotificationManager.Companion.setFullscreenShowing(false);
        app.call.alert.IncomingCallNotificationManager.Companion.setRemoteMessage(null);
    }

    /**
     * The device's part for network-bound work: once the unique work is enqueued, its network
     * constraint is reported met, and it runs.
     */
    public static void networkUpFor(String uniqueWorkName) {
        // WorkManager.getInstance relies on the test WorkManager that freshProcess installs, so
        // freshProcess must run first.
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(app());
        java.util.List<androidx.work.WorkInfo> infos = new java.util.ArrayList<>();
        // Polls until the unique work has at least one WorkInfo. The list is refilled on each pass
        // so it holds the latest snapshot, and a failed lookup fails the test.
        await(() -> {
            try {
                infos.clear();
                infos.addAll(workManager.getWorkInfosForUniqueWork(uniqueWorkName).get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !infos.isEmpty();
        });
        for (androidx.work.WorkInfo info : infos) {
            // With the SynchronousExecutor installed by freshProcess, the work then runs without
            // another wait.
            androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(app()).setAllConstraintsMet(info.getId());
        }
    }

    /** Runs the main looper and waits, for at most ten seconds, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The condition is tried before anything else, so one that already holds returns at once,
        // without idling the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // Idling runs what is queued on the main looper; the 20 ms sleep gives other threads
            // time to make progress between tries.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again before failing, so the interrupt is not lost.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
