/*
 * Persists OverwatchLog rows and hands them back lowest id first, so the table can be drained in
 * batches. insert adds one row, getPending reads the next batch, deleteByIds removes rows by id,
 * and count reports how many remain. bind and getPending must list the 46 columns in the same
 * order as the INSERT text, and every converter used on the way in needs its partner on the way
 * out. All four methods block and throw inside a suspending transaction. Every cursor and pooled
 * query is released in finally, even when reading throws.
 */
package app.overwatch.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calls.GsonConverters;
import app.report.OverwatchLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over overwatch_logs. Map and object columns are stored as Gson JSON text and the
 * landingPage flag as 0 or 1, through GsonConverters.
 */
public final class OverwatchLogDaoImpl implements OverwatchLogDao {
    /**
     * Every statement and transaction runs on this database, which the caller passes in.
     */
    private final RoomDatabase __db;
    /**
     * bind and getPending share this one instance, so writes and reads use the same JSON mapping.
     */
    private final GsonConverters __gsonConverters = new GsonConverters();
    /**
     * Holds the INSERT text and the column binder, and insert reuses it for every row.
     */
    private final EntityInsertionAdapter<OverwatchLog> __insertionAdapterOfOverwatchLog;

    public OverwatchLogDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOverwatchLog = new EntityInsertionAdapter<OverwatchLog>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so 0 is never written as a real
                // key. With OR ABORT, a constraint violation fails this statement and undoes its
                // changes instead of replacing a row. Adding a column means changing this list,
                // the bind indexes below and the constructor call in getPending together.
                return "INSERT OR ABORT INTO `overwatch_logs` (`id`,`overwatchUrl`,`trackingId`,`sessionTrackingId`,`anonymousId`,`timestamp`,`type`,`device`,`deviceId`,`sessiondata`,`gaSessionData`,`appVersion`,`source`,`os`,`userId`,`profileId`,`origin`,`action`,`value`,`currency`,`category`,`label`,`description`,`other`,`queryParams`,`state`,`error`,`stacktrace`,`screen`,`errorOther`,`experimentKey`,`selectedVariation`,`variations`,`phone`,`name`,`properties`,`url`,`referrer`,`landingPage`,`previousRouteName`,`ip`,`fullVersion`,`majorVersion`,`screenSize`,`buildNumber`,`errorDetails`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per inserted entity. Index n is the n-th ? in the INSERT, and nullif(?,
            // 0) counts as the first.
            @Override
            protected void bind(SupportSQLiteStatement statement, OverwatchLog entity) {
            // A null id and an id of 0 both reach the table as NULL, through this branch or
            // through the nullif.
            if (entity.getId() == null) statement.bindNull(1); else statement.bindLong(1, entity.getId());
            bindString(statement, 2, entity.getOverwatchUrl());
            bindString(statement, 3, entity.getTrackingId());
            bindString(statement, 4, entity.getSessionTrackingId());
            bindString(statement, 5, entity.getAnonymousId());
            // The timestamp is stored as an integer, and null stays NULL rather than becoming 0.
            if (entity.getTimestamp() == null) statement.bindNull(6); else statement.bindLong(6, entity.getTimestamp());
            bindString(statement, 7, entity.getType());
            bindString(statement, 8, entity.getDevice());
            bindString(statement, 9, entity.getDeviceId());
            // Maps are written as JSON text. If mapToJson returns null, bindString writes NULL.
            bindString(statement, 10, __gsonConverters.mapToJson(entity.getSessionData()));
            bindString(statement, 11, __gsonConverters.mapToJson(entity.getGaSessionData()));
            bindString(statement, 12, entity.getAppVersion());
            bindString(statement, 13, entity.getSource());
            bindString(statement, 14, entity.getOs());
            bindString(statement, 15, entity.getUserId());
            bindString(statement, 16, entity.getProfileId());
            bindString(statement, 17, entity.getOrigin());
            bindString(statement, 18, entity.getAction());
            if (entity.getValue() == null) statement.bindNull(19); else statement.bindDouble(19, entity.getValue());
            bindString(statement, 20, entity.getCurrency());
            bindString(statement, 21, entity.getCategory());
            bindString(statement, 22, entity.getLabel());
            bindString(statement, 23, entity.getDescription());
            bindString(statement, 24, __gsonConverters.mapToJson(entity.getOther()));
            bindString(statement, 25, __gsonConverters.mapToJson(entity.getQueryParams()));
            bindString(statement, 26, entity.getState());
            bindString(statement, 27, entity.getError());
            bindString(statement, 28, entity.getStacktrace());
            bindString(statement, 29, entity.getScreen());
            bindString(statement, 30, __gsonConverters.mapToJson(entity.getErrorOther()));
            bindString(statement, 31, entity.getExperimentKey());
            bindString(statement, 32, entity.getSelectedVariation());
            bindString(statement, 33, entity.getVariations());
            bindString(statement, 34, entity.getPhone());
            bindString(statement, 35, entity.getName());
            // properties goes through toJson rather than mapToJson, and getPending reads it back
            // with fromJsonObject, so those two must stay paired.
            bindString(statement, 36, __gsonConverters.toJson(entity.getProperties()));
            bindString(statement, 37, entity.getUrl());
            bindString(statement, 38, entity.getReferrer());
            // A null from booleanToInteger binds NULL. getPending turns the column back through
            // integerToBoolean.
            Integer landingPage = __gsonConverters.booleanToInteger(entity.getLandingPage());
            if (landingPage == null) statement.bindNull(39); else statement.bindLong(39, landingPage);
            bindString(statement, 40, entity.getPreviousRouteName());
            bindString(statement, 41, entity.getIp());
            bindString(statement, 42, entity.getFullVersion());
            bindString(statement, 43, entity.getMajorVersion());
            bindString(statement, 44, entity.getScreenSize());
            bindString(statement, 45, entity.getBuildNumber());
            bindString(statement, 46, entity.getErrorDetails());
            }
        };
    }

    @Override
    public long insert(OverwatchLog log) {
        // Throws when called inside a suspending transaction, since this method uses blocking
        // transaction calls.
        __db.assertNotSuspendingTransaction();
        // The single insert runs in its own transaction. If the insert throws before
        // setTransactionSuccessful, endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
            // The caller gets back the rowid SQLite reports for the inserted row.
            long id = __insertionAdapterOfOverwatchLog.insertAndReturnId(log);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int count() {
        // There is nothing to bind, so the query takes 0 parameter slots. acquire borrows from a
        // shared pool, which is why release runs in finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM overwatch_logs", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) yields one row, so the 0 fallback only covers a cursor with no first row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<OverwatchLog> getPending(int limit) {
        // Lowest ids come first, and LIMIT caps the batch. For example, 0 returns an empty list,
        // and SQLite treats a negative limit as no limit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM overwatch_logs ORDER BY id ASC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is pre-sized to the row count, with one OverwatchLog per row in query
            // order.
            List<OverwatchLog> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The arguments follow the constructor's order, which matches the INSERT column
                // order. getColumnIndexOrThrow throws if a column is missing from the result.
                // Nullable numbers check isNull first so that a NULL is not read as 0.
                _result.add(new OverwatchLog(
                        intOrNull(_cursor, _cursor.getColumnIndexOrThrow("id")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("overwatchUrl")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("trackingId")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("sessionTrackingId")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("anonymousId")),
                        _cursor.isNull(_cursor.getColumnIndexOrThrow("timestamp")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow("timestamp")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("type")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("device")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("deviceId")),
                        __gsonConverters.jsonToMap(_cursor.getString(_cursor.getColumnIndexOrThrow("sessiondata"))),
                        __gsonConverters.jsonToMap(_cursor.getString(_cursor.getColumnIndexOrThrow("gaSessionData"))),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("appVersion")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("source")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("os")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("userId")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("profileId")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("origin")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("action")),
                        _cursor.isNull(_cursor.getColumnIndexOrThrow("value")) ? null : _cursor.getFloat(_cursor.getColumnIndexOrThrow("value")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("currency")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("category")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("label")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("description")),
                        __gsonConverters.jsonToMap(_cursor.getString(_cursor.getColumnIndexOrThrow("other"))),
                        __gsonConverters.jsonToMap(_cursor.getString(_cursor.getColumnIndexOrThrow("queryParams"))),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("state")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("error")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("stacktrace")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("screen")),
                        __gsonConverters.jsonToMap(_cursor.getString(_cursor.getColumnIndexOrThrow("errorOther"))),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("experimentKey")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("selectedVariation")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("variations")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("phone")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
                        __gsonConverters.fromJsonObject(_cursor.getString(_cursor.getColumnIndexOrThrow("properties"))),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("url")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("referrer")),
                        __gsonConverters.integerToBoolean(intOrNull(_cursor, _cursor.getColumnIndexOrThrow("landingPage"))),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("previousRouteName")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("ip")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("fullVersion")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("majorVersion")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("screenSize")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("buildNumber")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("errorDetails"))));
            }
            // An empty table gives an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteByIds(List<Integer> ids) {
        StringBuilder _sql = StringUtil.newStringBuilder();
        _sql.append("DELETE FROM overwatch_logs WHERE id IN (");
        // Adds one ? per id. For example, three ids give IN (?,?,?). An empty list gives IN (),
        // which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_sql, ids.size());
        _sql.append(")");
        __db.assertNotSuspendingTransaction();
        // The statement is compiled on every call, because its SQL depends on how many ids there
        // are.
        SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
        int _index = 1;
        for (Integer id : ids) {
            // A null id binds NULL, and id IN (NULL) is never true, so it deletes nothing.
            if (id == null) _stmt.bindNull(_index); else _stmt.bindLong(_index, id);
            _index++;
        }
        // Only the execute runs inside the transaction. Binding happens before it starts.
        __db.beginTransaction();
        try {
            // Ids not in the table are not counted, so this can be less than ids.size(); duplicate
            // ids are counted once.
            int deleted = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return deleted;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No converter has to be handed to the database builder: GsonConverters is used directly, so
     * AppDatabase builds without addTypeConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The shared null check for text columns: null becomes SQL NULL, never the text "null".
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index); else statement.bindString(index, value);
    }

    /**
     * Reads an INTEGER column as an Integer, keeping NULL as null instead of 0.
     */
    private static Integer intOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
