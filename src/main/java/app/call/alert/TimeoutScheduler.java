/*
 * Keeps at most one pending timeout for the whole process, posted on the main looper, with its
 * state in static atomic fields. schedule cancels any earlier timeout, stamps the start time and
 * stores a payload. It then posts a runnable that hands the id, the channel and the stored payload
 * to the callback on the main thread. cancel drops the runnable and payload but keeps the start
 * time, which only reset clears.
 */
package app.call.alert;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import callbacks.TimeoutCallback;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutScheduler {

    public static final TimeoutScheduler INSTANCE = new TimeoutScheduler();

    public static final AtomicReference<Handler> handlerRef = new AtomicReference<>();
    public static final AtomicReference<Runnable> runnableRef = new AtomicReference<>();
    public static final AtomicReference<String> timeoutPayload = new AtomicReference<>();
    public static final AtomicLong startTimeMillis = new AtomicLong(0L);

    public static synchronized void schedule(int id, String channelId, String payload, long delayMs, TimeoutCallback onTimeout) {
        Intrinsics.checkNotNullParameter(onTimeout, "onTimeout");
        // Cancelling first makes a second schedule replace the first instead of both firing.
        cancel();
        startTimeMillis.set(System.currentTimeMillis());
        timeoutPayload.set(payload);
        Handler handler = new Handler(Looper.getMainLooper());
        // The payload is read from timeoutPayload when the timeout fires, not captured here.
        Runnable runnable = () -> dispatchTimeout(onTimeout, id, channelId);
        handlerRef.set(handler);
        runnableRef.set(runnable);
        handler.postDelayed(runnable, delayMs);
    }

    public static synchronized void cancel() {
        Handler handler = handlerRef.get();
        Runnable runnable = runnableRef.get();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handlerRef.set(null);
        runnableRef.set(null);
        timeoutPayload.set(null);
    }

    public static void reset() {
        startTimeMillis.set(0L);
    }

    public static long elapsedSeconds() {
        long start = startTimeMillis.get();
        // Returns -1 when nothing was ever scheduled or after reset; otherwise whole seconds, e.g.
        // 12,500 ms gives 12.
        if (start <= 0) return -1L;
        return (System.currentTimeMillis() - start) / 1000;
    }

    public static final void dispatchTimeout(
            TimeoutCallback onTimeout, int id, String channelId) {
        onTimeout.onTimeout(id, channelId, timeoutPayload.get());
    }
}
