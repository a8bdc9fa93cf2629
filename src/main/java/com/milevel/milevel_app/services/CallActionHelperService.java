/*
 * Started service that turns an intent into a one-shot WorkManager job. It copies the action, the
 * notification id and the caller name into the job's input data, then stops itself.
 * CallActionWorker reads the same three keys, so key names must stay identical in both classes.
 */
package com.milevel.milevel_app.services;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.work.Data;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Handles deferred call actions via WorkManager.
 * Enqueues the action for CallActionWorker to process in background.
 */
public final class CallActionHelperService extends Service {
   public final void enqueueCallAction(Intent intent) {
      String action = intent.getAction();
      // An intent without an action enqueues nothing, since the worker could not pick a handler.
      if (action == null) {
         return;
      }

      // -1 stands for a missing notification id; the worker uses the same default when reading it
      // back.
      int notificationId = intent.getIntExtra("notificationId", -1);
      String callerName = intent.getStringExtra("caller_name");
      Pair[] pairs = new Pair[]{TuplesKt.to("action", action), TuplesKt.to("notificationId", notificationId), TuplesKt.to("caller_name", callerName)};
      Data.Builder dataBuilder = new Data.Builder();
      for (int i = 0; i < pairs.length; i++) {
         Pair pair = pairs[i];
         dataBuilder.put((String) pair.getFirst(), pair.getSecond());
      }
      Data data = dataBuilder.build();
      OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CallActionWorker.class).setInputData(data).build();
      WorkManager.getInstance(this).enqueue(request);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // A null intent skips enqueueing, but the service still stops itself below.
      if (intent != null) {
         this.enqueueCallAction(intent);
      }

      this.stopSelf(startId);
      // START_NOT_STICKY: if the process is killed, the system does not restart this service with
      // a null intent.
      return START_NOT_STICKY;
   }
}
