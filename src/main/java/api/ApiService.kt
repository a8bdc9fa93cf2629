/*
 * Retrofit suspend calls that POST one log or a list of logs and return the whole Response, so
 * callers check the status themselves.
 */
package api

import app.report.OverwatchLog
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The event-log server's HTTP API, relative to Environment.current.baseUrl().
 */
interface ApiService {
    @POST("overwatch/log")
    suspend fun send(@Body log: OverwatchLog): Response<Map<String, Any?>>

    @POST("overwatch/batch")
    suspend fun sendBatch(@Body logs: List<OverwatchLog>): Response<Map<String, Any?>>
}
