/*
 * Keeps the process-wide transport protocol choice and queues analytics events for batched upload.
 * enqueueOverwatchEvent stores each event through the repository on a background coroutine. Once
 * the stored count reaches ten, or the event asks for expedited delivery, it calls
 * scheduleLogBatch. That method enqueues LogBatchEventsWorker as unique work that runs only with a
 * network connection.
 */
package app.analytics

import repository.OverwatchEventsRepository
import android.content.Context
import app.report.OverwatchLog
import com.google.gson.Gson
import com.milevel.milevel_app.workers.LogBatchEventsWorker
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import logging.AppLogger
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

abstract class EventDispatcher  {

    companion object {
        private val gson = Gson()

        // Protocol state
        @Volatile
        private var protocol: String? = null

        val activeProtocol: String? get() = if (hasProtocol()) protocol else "REST"

        fun hasProtocol() = protocol != null

        fun setProtocol(protocol: String){
            this.protocol = protocol.uppercase()
        }

        /**
         * Saves an overwatch event and schedules batch
         * @param context Context
         * @param event Event data as Map
         * @param overwatchEventsRepository Repository to save events
         * @param overwatchLog Predefined log object (optional)
         */
        fun enqueueOverwatchEvent(
                context: Context,
                event: Map<String, Any?>?,
                overwatchEventsRepository: OverwatchEventsRepository,
                overwatchLog: OverwatchLog? = null,
        ) {
            val jsonString = gson.toJson(event)
            // Without a predefined log, the map is round-tripped through JSON so Gson can map its
            // keys onto OverwatchLog fields.
            val logData = overwatchLog ?: gson.fromJson(jsonString, OverwatchLog::class.java)
            val isExpedited = event?.getOrDefault("isExpedited", false) as? Boolean ?: false

            GlobalScope.launch {
                overwatchEventsRepository.insert(logData!!)
                val eventCount = overwatchEventsRepository.count()
                // The count is read after the insert, so with nine stored events the tenth insert
                // sees 10 and triggers a batch.
                if (isExpedited || eventCount >= 10) {
                    scheduleLogBatch(context)
                }
            }
        }

        fun scheduleLogBatch(context: Context) {
            try {
                val logBatchWorkRequest = OneTimeWorkRequest.Builder(LogBatchEventsWorker::class.java)
                        .setConstraints(
                                Constraints(NetworkType.CONNECTED)
                        )
                        .build()

                WorkManager.getInstance(context).enqueueUniqueWork(
                        "log-batch-events",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        logBatchWorkRequest
                )
            } catch (e: Exception) {
                AppLogger.log("Failed to log batch events: $e")
            }
        }
    }
}
