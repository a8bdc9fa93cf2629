/*
 * Declares the stored-log queue: insert one row, count the rows, read the oldest batch and delete
 * chosen rows by id.
 */
package app.overwatch.dao;

import app.report.OverwatchLog;

import java.util.List;

/**
 * Access to the overwatch_logs table. Room refuses these calls on the main thread.
 */
public interface OverwatchLogDao {
    long insert(OverwatchLog log);

    int count();

    /** The oldest rows first, at most limit of them. */
    List<OverwatchLog> getPending(int limit);

    int deleteByIds(List<Integer> ids);
}
