/*
 * Builds OverwatchLog records for user actions and errors and hands them off for storage,
 * swallowing any failure so that logging never breaks the caller. Both methods read the tracking,
 * session and anonymous ids and the user info map from a fresh CallStateStore and fill fixed
 * positions of the OverwatchLog constructor. useWorker then picks one of two routes: a JSON copy
 * queued as a LogEventWorker job through WorkManager, or a hand-off to EventDispatcher with a
 * repository over the app database's overwatch DAO. The shared instance holds no state.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.content.Context;

import androidx.work.Data;

import com.google.gson.Gson;
import com.milevel.milevel_app.services.AppDatabase;
import com.milevel.milevel_app.workers.LogEventWorker;

import java.util.Map;

import repository.OverwatchEventsRepository;

import app.calls.CallStateStore;

import app.report.ActionEvent;
import app.report.ErrorEvent;
import app.report.OverwatchLog;

import kotlin.collections.MapsKt;

public final class OverwatchLogger {
    /**
     * Stateless singleton: each call builds its own store, record and repository.
     */
    public static final OverwatchLogger instance = new OverwatchLogger();

    /**
     * Records one user action. When useWorker is true the record is only queued and the method
     * returns before touching the database; otherwise it goes to EventDispatcher.
     */
    public final void logAction(Context context, ActionEvent actionEvent, boolean useWorker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(actionEvent, "actionEvent");
        try {
            // Built per call, so each record takes the ids as they stand at the moment of logging.
            CallStateStore callStateStore = new CallStateStore(context);
            String actionName = actionEvent.getAction();
            String screenName = actionEvent.getCategory();
            String elementName = actionEvent.getLabel();
            String elementType = actionEvent.getDescription();
            Map userInfo = callStateStore.getUserInfoMap();
            String trackingId = callStateStore.getTrackingId();
            String anonymousId = callStateStore.getAnonymousId();
            String sessionId = callStateStore.getSessionId();
            Map properties = actionEvent.getOther();
            // A null extras map becomes an empty one, so the record always carries a non-null
            // properties map.
            if (properties == null) {
                properties = MapsKt.emptyMap();
            }
            // Arguments are positional: the three ids follow two leading nulls, the type text
            // "ACTION" is seventh, and the category, label and description fill three consecutive
            // slots after the action name and two nulls, so category "home" ends up as screenName.
            // Shifting any argument by one position can put a value in another field without a
            // compile error when the types match.
            OverwatchLog overwatchLog = new OverwatchLog(
                    null,
                    null,
                    trackingId,
                    sessionId,
                    anonymousId,
                    null,
                    "ACTION",
                    null,
                    null,
                    userInfo,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    actionName,
                    null,
                    null,
                    screenName,
                    elementName,
                    elementType,
                    properties,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -15860317,
                    16383,
                    null);
            if (useWorker) {
                // The worker gets the whole record as a JSON string under the key overwatchLog;
                // Data.Builder.build throws when the payload exceeds Data.MAX_DATA_BYTES, and the
                // catch below then drops the event.
                OneTimeWorkRequest workerRequest = new OneTimeWorkRequest.Builder(LogEventWorker.class)
                        .setInputData(new Data.Builder().putString("overwatchLog", new Gson().toJson(overwatchLog)).build())
                        .build();
                // A null Operation from enqueue throws here and is swallowed by the catch; on
                // success the method returns, so the record is not also passed on directly.
                Intrinsics.checkNotNull(WorkManager.getInstance(context).enqueue(workerRequest));
                return;
            }
            // Direct route: the record goes to EventDispatcher with a repository over the app
            // database's overwatch log DAO, leaving the second argument null.
            AppDatabase database = AppDatabase.companion.getDatabase(context);
            OverwatchEventsRepository overwatchEventsRepository = new OverwatchEventsRepository(
                    database.overwatchLogDao()
            );
            EventDispatcher.Companion.enqueueOverwatchEvent(context, null, overwatchEventsRepository, overwatchLog);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as logAction with type ERROR; the event's origin is stored in the errorMessage
     * slot and its error in the errorType slot, next to the stacktrace.
     */
    public final void logError(Context context, ErrorEvent errorEvent, boolean useWorker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorEvent, "errorEvent");
        try {
            CallStateStore callStateStore = new CallStateStore(context);
            Map userInfo = callStateStore.getUserInfoMap();
            String trackingId = callStateStore.getTrackingId();
            String anonymousId = callStateStore.getAnonymousId();
            String sessionId = callStateStore.getSessionId();
            String errorMessage = errorEvent.getOrigin();
            String errorType = errorEvent.getError();
            Map properties = errorEvent.getOther();
            if (properties == null) {
                properties = MapsKt.emptyMap();
            }
            // For an ERROR record, the message, type and errorEvent.getStacktrace() fill their own positional
            // slots. The two trailing ints differ from the ACTION build.
            OverwatchLog overwatchLog = new OverwatchLog(
                    null,
                    null,
                    trackingId,
                    sessionId,
                    anonymousId,
                    null,
                    "ERROR",
                    null,
                    null,
                    userInfo,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    errorMessage,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    properties,
                    null,
                    null,
                    errorType,
                    errorEvent.getStacktrace(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -209781341,
                    16383,
                    null);
            // As in logAction, the queued JSON copy replaces the direct hand-off; the two routes
            // are never both taken.
            if (useWorker) {
                OneTimeWorkRequest workerRequest = new OneTimeWorkRequest.Builder(LogEventWorker.class)
                        .setInputData(new Data.Builder().putString("overwatchLog", new Gson().toJson(overwatchLog)).build())
                        .build();
                Intrinsics.checkNotNull(WorkManager.getInstance(context).enqueue(workerRequest));
                return;
            }
            AppDatabase database = AppDatabase.companion.getDatabase(context);
            OverwatchEventsRepository overwatchEventsRepository = new OverwatchEventsRepository(
                    database.overwatchLogDao()
            );
            EventDispatcher.Companion.enqueueOverwatchEvent(context, null, overwatchEventsRepository, overwatchLog);
        } catch (Exception ignored) {
        }
    }

}
