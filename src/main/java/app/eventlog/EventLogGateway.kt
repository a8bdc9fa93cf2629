package app.eventlog

import analytics.BatchLogRequest
import analytics.CallSessionTracker
import analytics.CreateLogRequest
import android.content.Context
import app.analytics.EventDispatcher
import app.analytics.OverwatchLogger
import app.logging.ProtoLogConverter
import app.report.ErrorEvent
import app.report.OverwatchLog
import io.grpc.Channel
import hd.Diagnostics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * EventLogGateway - Sends events via gRPC
 *
 * Converts OverwatchLog to protobuf format before sending.
 */
class EventLogGateway(val context: Context) {

    /**
     * gRPC stub cache
     * Lazy initialization to avoid creating stub until needed
     */
    private val stub by lazy {
        // Evaluated once per gateway. A null result is cached too, so if no stub can be built,
        // this instance never retries and every send returns false.
        createStub()
    }

    /**
     * Check if stub is available
     * @return true if gRPC stub was successfully created
     */
    fun hasStub(): Boolean {
        return stub != null
    }

    /**
     * Send batch of events via gRPC
     * All events are sent in a single request
     *
     * @param events List of events to send
     * @return true if sent successfully
     */
    suspend fun sendBatch(events: List<OverwatchLog>): Boolean = withContext(Dispatchers.IO) {
        try {
            // Without a stub, the protocol is switched to REST and false is returned, so this call
            // sends nothing over gRPC.
            if (!hasStub()) {
                EventDispatcher.setProtocol("REST")
                OverwatchLogger.instance.logError(
                    context,
                    ErrorEvent("EventLoggerApiGateway", "grpc client not available fallback to rest", null, null),
                    true
                )
                return@withContext false
            }

            // An empty list still builds and sends a request with no events.
            val protoEvents = events.map { event -> ProtoLogConverter.Companion().toProto(event) }

            val requestBuilder = BatchLogRequest.newBuilder()
                .addAllEvents(protoEvents)
                .build()

            // Suspends until BatchLogCallback resumes it: true on onCompleted, false on onError.
            return@withContext suspendCancellableCoroutine<Boolean> { continuation ->
                stub?.sendBatch(requestBuilder, BatchLogCallback(this@EventLogGateway, continuation))
            }

        } catch (e: Exception) {
            // Conversion or request-building failures land here and are logged under the same
            // "batchLog" tag as gRPC errors.
            Diagnostics.getInstance().logError(e, "batchLog", context)
            return@withContext false
        }
    }

    /**
     * Send single event via gRPC
     *
     * @param event Event to send
     * @return true if sent successfully
     */
    suspend fun sendLog(event: OverwatchLog): Boolean = withContext(Dispatchers.IO) {
        try {
            if (!hasStub()) {
                EventDispatcher.setProtocol("REST")
                OverwatchLogger.instance.logError(
                    context,
                    ErrorEvent("EventLoggerApiGateway", "grpc client not available fallback to rest", null, null),
                    true
                )
                return@withContext false
            }

            val protoEvent = ProtoLogConverter.Companion().toProto(event)

            val requestBuilder = CreateLogRequest.newBuilder()
                .setEvent(protoEvent)
                .build()

            // Suspends until CreateLogCallback resumes it with true or false, the same way
            // sendBatch does.
            return@withContext suspendCancellableCoroutine<Boolean> { continuation ->
                stub?.createLog(requestBuilder, CreateLogCallback(this@EventLogGateway, continuation))
            }

        } catch (e: Exception) {
            Diagnostics.getInstance().logError(e, "createLog", context)
            return@withContext false
        }
    }

    /**
     * Create gRPC stub from channel
     * Uses Diagnostics to get the gRPC channel
     */
    private fun createStub(): CallSessionTracker.Stub? {
        // The provided input is cast to Channel, and any other type throws ClassCastException.
        return Diagnostics.getInstance().provide { input ->
            createStubFromChannel(input as Channel)
        }
    }

    /**
     * Create stub from gRPC channel
     * @param channel gRPC channel
     * @return CallSessionTracker.Stub for making gRPC calls
     */
    private fun createStubFromChannel(channel: Channel): CallSessionTracker.Stub {
        return CallSessionTracker.newStub(channel)
    }
}
