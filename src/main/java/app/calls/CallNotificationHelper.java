/*
 * Thin wrapper that hands incoming-call push messages, notification dismissal, deep-link opening
 * and intent handling to an IncomingCallNotificationManager built from the same context. Each
 * public method checks its non-null parameters and then makes one delegating call; the manager is
 * the only state kept.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.call.alert.IncomingCallNotificationManager;

import com.google.firebase.messaging.RemoteMessage;

public final class CallNotificationHelper extends BaseNotifier {
    public final IncomingCallNotificationManager handler;

    public CallNotificationHelper(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.handler = new IncomingCallNotificationManager(context);
    }

    public final void handleRemoteMessage(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        handler.showIncomingCall(message);
    }

    public final void dismissNotification(int id) {
        handler.dismissNotification(id);
    }

    /**
     * Only the activity is null-checked here; the notification id and caller id are passed on to
     * the manager as given.
     */
    public final void showNotification(int notificationId, String uniqueCallerId, ComponentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        handler.openCallDeepLink(notificationId, uniqueCallerId, activity);
    }

    public final void handleIntent(android.content.Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        handler.clearMissedCallsFromIntent(intent);
    }
}
