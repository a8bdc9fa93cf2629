/*
 * Background job that performs a call-notification action named by the "action" input string,
 * which CallActionHelperService enqueues. doWork dispatches to one handler per action. A missing
 * or unknown action fails. Any exception a handler throws is logged through OverwatchLogger with
 * its stack trace and turned into a failure, not a retry. Handlers build notification managers on
 * the application context and read caller_name or notificationId from the input data.
 */
package com.milevel.milevel_app.services;

import app.analytics.OverwatchLogger;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.RemoteMessage;
import com.milevel.milevel_app.ui.IncomingCallActivity;

import app.call.alert.IncomingCallNotificationManager;
import app.call.alert.MissedCallNotificationManager;

import app.report.ErrorEvent;

public final class CallActionWorker extends Worker {
   public static final CallActionWorker.Companion Companion = new CallActionWorker.Companion();

   public CallActionWorker(Context context, WorkerParameters params) {
      super(context, params);
   }

   @Override
   public Result doWork() {
      String action = this.getInputData().getString("action");
      // With no action there is nothing to run; a failure result means WorkManager does not retry
      // the job.
      if (action == null) {
         return Result.failure();
      }

      Result result;
      try {
         switch (action) {
            case "ACTION_CLEAR_ALL_MISSED_CALLS":
               this.clearAllMissedCalls();
               break;
            case "ACTION_DECLINE_CALL":
               this.declineCall();
               break;
            case "ACTION_CLEAR_MISSED_CALLS_FOR_CALLER":
               this.handleClearMissedCallsForCaller();
               break;
            case "ACTION_SWIPE_DISMISS_MISSED_CALL":
               this.swipeDismissMissedCall();
               break;
            case "ACTION_SWIPE_DISMISS_ALL_MISSED_CALLS":
               this.swipeDismissAllMissedCalls();
               break;
            default:
               // An unknown action returns failure directly, without going through the catch, so
               // nothing is logged for it.
               return Result.failure();
         }
         result = Result.success();
      } catch (Exception e) {
         Context context = this.getApplicationContext();
         // The error event carries the method name, the exception text and its full stack trace.
         OverwatchLogger.instance.logError(context, new ErrorEvent("CallActionWorker.doWork", e.toString(), null, kotlin.ExceptionsKt.stackTraceToString(e)), true);
         result = Result.failure();
      }
      return result;
   }

   public final void clearMissedCallsForCaller() {
      String callerName = this.getInputData().getString("caller_name");
      // A null or empty caller name makes this a no-op, yet the job still reports success.
      if (callerName != null && callerName.length() != 0) {
         Context context = this.getApplicationContext();
         (new MissedCallNotificationManager(context)).clearMissedCallsForCaller(callerName);
      }
   }

   public final void clearAllMissedCalls() {
      Context context = this.getApplicationContext();
      (new MissedCallNotificationManager(context)).clearAllMissedCalls();
   }

   public final void handleClearMissedCallsForCaller() {
      this.clearMissedCallsForCaller();
   }

   public final void declineCall() {
      // Falls back to -1 when no id was stored, and that value is passed on unchanged to
      // dismissWithTracking.
      int notificationId = this.getInputData().getInt("notificationId", -1);
      Context context = this.getApplicationContext();
      IncomingCallNotificationManager notificationManager = new IncomingCallNotificationManager(context);
      RemoteMessage message = IncomingCallNotificationManager.Companion.getRemoteMessage();
      // Passes the stored remote message as a bundle for tracking, or null when none is held; the
      // active call screen is then finished.
      notificationManager.dismissWithTracking(notificationId, message != null ? notificationManager.toBundle(message) : null);
      IncomingCallActivity.Companion.finishActiveCall();
   }

   public final void swipeDismissAllMissedCalls() {
      Context context = this.getApplicationContext();
      (new MissedCallNotificationManager(context)).clearAllMissedCalls();
   }

   /**
    * Swiping away one missed-call notification clears every missed call from that caller, the same
    * as the explicit clear action.
    */
   public final void swipeDismissMissedCall() {
      this.clearMissedCallsForCaller();
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
