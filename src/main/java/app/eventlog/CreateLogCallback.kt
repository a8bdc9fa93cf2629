package app.eventlog

import analytics.LogResponse
import hd.Diagnostics
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * CreateLogCallback - Response handler for single log event
 * 
 * Handles responses from gRPC create log calls
 */
class CreateLogCallback(
    private val parent: EventLogGateway,
    private val continuation: CancellableContinuation<Boolean>
) : StreamObserver<LogResponse> {
    
    /**
     * The response body is discarded, and success is reported only from onCompleted.
     */
    override fun onNext(value: LogResponse) {
        handleResponse(value)
    }

    override fun onError(error: Throwable) {
        Diagnostics.getInstance().logError(error, "createLog", parent.context)
        // Resuming twice throws IllegalStateException, so onError and onCompleted must not both
        // run for the same call.
        continuation.resume(false)
    }

    override fun onCompleted() {
        continuation.resume(true)
    }

    fun handleResponse(response: LogResponse) {
        // Response received - no action needed for single log
    }
}
