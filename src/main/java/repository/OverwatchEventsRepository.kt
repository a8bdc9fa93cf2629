/*
 * Forwards each call to one DAO method, so ordering and selection come from the DAO's queries.
 * With rows a, b and c stored, getPendingEvents(2) yields a then b, and deleteByIds removes only
 * the listed ids.
 */
package repository

import app.overwatch.dao.OverwatchLogDao
import app.report.OverwatchLog

/**
 * The stored event log: what EventDispatcher saves and LogBatchEventsWorker sends. Callers run it
 * off the main thread.
 */
class OverwatchEventsRepository(private val dao: OverwatchLogDao) {

    fun insert(log: OverwatchLog): Long = dao.insert(log)

    fun count(): Int = dao.count()

    fun getPendingEvents(limit: Int): List<OverwatchLog> = dao.getPending(limit)

    fun deleteByIds(ids: List<Int>) {
        dao.deleteByIds(ids)
    }

    /**
     * overwatch_logs has no status column, so a failed row is flagged by staying where it is:
     * it remains pending for the next batch.
     */
    fun markFailed(ids: List<Int>) {
    }
}
