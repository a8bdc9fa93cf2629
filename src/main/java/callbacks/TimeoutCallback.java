/*
 * Invoked when a scheduled call times out, with the values it was scheduled with.
 */
package callbacks;

/**
 * What TimeoutScheduler runs when a call rings out: the notification id, the channel (or caller)
 * and the payload scheduled with it.
 */
@FunctionalInterface
public interface TimeoutCallback {
    void onTimeout(int id, String channelId, String payload);
}
