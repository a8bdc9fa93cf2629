/*
 * Lazily builds one gRPC channel per configured target and lends it to caller functions. Error
 * logging only writes to the Android log.
 */
package hd;

import android.content.Context;
import android.util.Log;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

import kotlin.jvm.functions.Function1;

/**
 * Hands out the gRPC channel to the event-log server and records gRPC failures. The server's
 * address is a setting, the JVM system property milevel.grpc.target (host:port).
 */
public final class Diagnostics {
    public static final String GRPC_TARGET_PROPERTY = "milevel.grpc.target";

    private static final Diagnostics instance = new Diagnostics();

    private ManagedChannel channel;
    private String channelTarget;

    public static Diagnostics getInstance() {
        return instance;
    }

    public void logError(Throwable error, String tag, Context context) {
        Log.e("Diagnostics", tag, error);
    }

    /**
     * Gives the function the channel to the configured server and returns its result; null when
     * no server is set.
     */
    public synchronized <T> T provide(Function1<Object, ? extends T> function) {
        // Read on every call, so a changed property takes effect at the next provide.
        String target = System.getProperty(GRPC_TARGET_PROPERTY);
        if (target == null || target.isEmpty()) {
            return null;
        }
        // Example: the target moves from one host:port to another; the old channel is shut down
        // before the new one replaces it, so only one stays open.
        if (channel == null || !target.equals(channelTarget)) {
            if (channel != null) {
                channel.shutdown();
            }
            channel = OkHttpChannelBuilder.forTarget(target).usePlaintext().build();
            channelTarget = target;
        }
        // Runs inside the instance lock, so concurrent callers are serialised for as long as their
        // function runs.
        return function.invoke(channel);
    }
}
