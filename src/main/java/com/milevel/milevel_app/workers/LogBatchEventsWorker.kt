/*
 * Sends locally stored pending events to the server in batches of up to 100, picking gRPC or HTTP
 * from the protocol read once per run from EventDispatcher. After each successful batch its rows
 * are deleted by id and the next batch is read. The first failed batch is marked failed and ends
 * the loop, and the run still reports success. Any exception instead makes WorkManager retry the
 * whole job.
 */
package com.milevel.milevel_app.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.milevel.milevel_app.services.AppDatabase
import app.analytics.EventDispatcher
import app.eventlog.EventLogGateway
import app.calls.ApiModule
import repository.OverwatchEventsRepository

class LogBatchEventsWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        return try {
            println("***Events START***")

            val database = AppDatabase.companion.getDatabase(appContext)
            val repository = OverwatchEventsRepository(database.overwatchLogDao())

            // Read the selected protocol via the shared EventDispatcher helper
            val protocol = EventDispatcher.activeProtocol

            // No offset is kept: deleting sent rows lets each query read the next pending ones.
            var batch = repository.getPendingEvents(100)

            while (batch.isNotEmpty()) {
                // Ids are collected before sending; an event with a null id throws here, and that
                // ends in a retry.
                val ids = batch.map { it.id!! }

                val success = if (protocol == "GRPC") {
                    // -------------------------------
                    // gRPC
                    // -------------------------------
                    val grpcTransport = EventLogGateway(appContext)
                    grpcTransport.sendBatch(batch)
                } else {
                    // -------------------------------
                    // HTTP (default)
                    // -------------------------------
                    ApiModule.provider.getApiService().sendBatch(batch).isSuccessful
                }

                if (success) {
                    repository.deleteByIds(ids)
                } else {
                    // Failed events are kept and flagged instead of retrying the worker
                    repository.markFailed(ids)
                    break
                }

                // Re-reading after the delete means an empty result is what ends the loop.
                batch = repository.getPendingEvents(100)
            }

            println("***Events FINISHED***")
            Result.success()

        } catch (e: Exception) {
            // Batches already deleted stay deleted, so a retry sends only the rows still stored.
            Result.retry()
        }
    }
}
