package app.eventlog

import analytics.LogResponse
import hd.Diagnostics
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * BatchLogCallback - Response handler for batch log events
 * 
 * Handles responses from gRPC batch log calls
 */
class BatchLogCallback(
    private val parent: EventLogGateway,
    private val continuation: CancellableContinuation<Boolean>
) : StreamObserver<LogResponse> {
    
    /**
     * The response content is ignored. Only completion or error decides the result.
     */
    override fun onNext(value: LogResponse) {
        handleResponse(value)
    }

    override fun onError(error: Throwable) {
        Diagnostics.getInstance().logError(error, "batchLog", parent.context)
        // A continuation can be resumed only once. A second resume throws IllegalStateException,
        // so onError and onCompleted must not both fire for one call.
        continuation.resume(false)
    }

    override fun onCompleted() {
        continuation.resume(true)
    }

    fun handleResponse(response: LogResponse) {
        // Response received - no action needed for batch log
    }
}
