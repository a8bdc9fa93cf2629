/*
 * Sends one OverwatchLog, passed as JSON under the "overwatchLog" input key, over gRPC or HTTP
 * according to EventDispatcher.activeProtocol. Parsing and sending run on the IO dispatcher. A
 * false result or any exception maps to a retry.
 */
package com.milevel.milevel_app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import app.analytics.EventDispatcher
import app.eventlog.EventLogGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.report.OverwatchLog
import app.calls.ApiModule

class LogEventWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val success = withContext(Dispatchers.IO) {
                // If the key is missing, Gson returns null, and the !! below throws, which is
                // caught as a retry.
                val overwatchLog = Gson().fromJson(inputData.getString("overwatchLog"), OverwatchLog::class.java)

                // Read the selected protocol via the shared EventDispatcher helper
                val protocol = EventDispatcher.activeProtocol

                if (protocol == "GRPC") {
                    // -------------------------------
                    // gRPC
                    // -------------------------------
                    val grpcTransport = EventLogGateway(appContext)
                    grpcTransport.sendLog(overwatchLog!!)
                } else {
                    // -------------------------------
                    // HTTP (default)
                    // -------------------------------
                    val response = ApiModule.provider.getApiService().send(overwatchLog!!)
                    // Retrofit gives a null body for non-2xx replies, so only successful bodies
                    // are logged.
                    response.body()?.let {
                        Log.d("Overwatch Log", it.toString())
                    }
                    response.isSuccessful
                }
            }

            if (success) {
                Result.success()
            } else {
                // The same input data is resent on retry, unlike the batch worker, which flags
                // failures and stops.
                Result.retry()
            }

        } catch (e: Exception) {
            Result.retry()
        }
    }
}
