/*
 * An eagerly created singleton that writes each message to logcat at info level under one fixed
 * tag.
 */
package app.tracking;

import android.util.Log;

/**
 * The app's session log: one line per message.
 */
public final class CallSessionTracker {
    private static final CallSessionTracker instance = new CallSessionTracker();

    public static CallSessionTracker getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i("CallSessionTracker", message);
    }
}
