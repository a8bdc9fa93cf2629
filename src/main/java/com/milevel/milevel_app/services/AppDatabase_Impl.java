/*
 * Room implementation of AppDatabase with a single table, overwatch_logs, which holds log rows of
 * 46 columns, including an autoincrement id. createOpenHelper builds a RoomOpenHelper whose
 * delegate does several jobs: it creates the tables on first open, drops them on destructive
 * migration and checks the on-disk schema against an expected column map. It also forwards create,
 * open and destructive-migration events to the registered RoomDatabase callbacks. The DAO is built
 * lazily, at most once per database instance. clearAllTables deletes every row inside a
 * transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package com.milevel.milevel_app.services;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.overwatch.dao.OverwatchLogDao;
import app.overwatch.dao.OverwatchLogDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Built lazily by overwatchLogDao(); volatile so the unlocked null check sees a fully
     * constructed DAO that another thread published under the lock.
     */
    public volatile OverwatchLogDao _overwatchLogDao;

    @Override
    public OverwatchLogDao overwatchLogDao() {
        // Fast path: once the DAO exists, callers return it without taking the lock.
        if (this._overwatchLogDao != null) {
            return this._overwatchLogDao;
        }
        OverwatchLogDao dao;
        // Checked again under the instance lock so that concurrent first callers share one DAO
        // instead of each building its own.
        synchronized (this) {
            if (this._overwatchLogDao == null) {
                this._overwatchLogDao = new OverwatchLogDaoImpl(this);
            }
            dao = this._overwatchLogDao;
        }
        return dao;
    }

    /**
     * Registers overwatch_logs as the only tracked table; the two empty maps mean there are no
     * shadow tables and no views to map onto it.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The table name here must match the table created in createAllTables() and checked in onValidateSchema().
        return new InvalidationTracker(
                this,
                new HashMap(0),
                new HashMap(0),
                "overwatch_logs"
        );
    }

    /**
     * Builds the helper Room uses to open the file. The delegate below supplies table creation,
     * table dropping, lifecycle callbacks and schema validation. The first of the two trailing
     * strings must equal the hash that createAllTables writes into room_master_table.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Schema version 2; the hashes guard against an outdated on-device schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(
                config,
                new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                        // Runs before any migration step so Room's FTS content-sync triggers are
                        // removed before tables are altered.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    // Left empty because this schema has no FTS tables, so no triggers need to be
                    // recreated after migration.
                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // Column names and types here must match the expected map in onValidateSchema(); any
                        // difference makes that check fail at open.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `overwatch_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `overwatchUrl` TEXT, `trackingId` TEXT, `sessionTrackingId` TEXT, `anonymousId` TEXT, `timestamp` INTEGER, `type` TEXT, `device` TEXT, `deviceId` TEXT, `sessiondata` TEXT, `gaSessionData` TEXT, `appVersion` TEXT, `source` TEXT, `os` TEXT, `userId` TEXT, `profileId` TEXT, `origin` TEXT, `action` TEXT, `value` REAL, `currency` TEXT, `category` TEXT, `label` TEXT, `description` TEXT, `other` TEXT, `queryParams` TEXT, `state` TEXT, `error` TEXT, `stacktrace` TEXT, `screen` TEXT, `errorOther` TEXT, `experimentKey` TEXT, `selectedVariation` TEXT, `variations` TEXT, `phone` TEXT, `name` TEXT, `properties` TEXT, `url` TEXT, `referrer` TEXT, `landingPage` INTEGER, `previousRouteName` TEXT, `ip` TEXT, `fullVersion` TEXT, `majorVersion` TEXT, `screenSize` TEXT, `buildNumber` TEXT, `errorDetails` TEXT)");
                        // room_master_table keeps the identity hash that Room reads on later opens
                        // to tell whether the file still matches this schema.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 stores this hash, and the same string is passed as the first hash
                        // to RoomOpenHelper below. Keep both identical whenever the schema changes.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0375742e9b7c076f6ab53624186c08ec')");
                    }

                    // Used on destructive migration: drops the log table, losing every row, then
                    // calls onDestructiveMigration on each registered callback; Room then
                    // recreates the schema through createAllTables.
                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `overwatch_logs`");
                        // Null when no callbacks were added on the builder, in which case
                        // notification is skipped.
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = AppDatabase_Impl.this.mCallbacks.iterator();

                            while(iterator.hasNext()) {
                                Object item = iterator.next();
                                RoomDatabase.Callback callback = (RoomDatabase.Callback)item;
                                callback.onDestructiveMigration(db);
                            }
                        }

                    }

                    // Called only when the database file is first created, right after
                    // createAllTables has built the schema.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Runs onCreate on each registered callback; a null list skips them.
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = AppDatabase_Impl.this.mCallbacks.iterator();

                            while(iterator.hasNext()) {
                                Object item = iterator.next();
                                RoomDatabase.Callback callback = (RoomDatabase.Callback)item;
                                callback.onCreate(db);
                            }
                        }

                    }

                    // Called on every open, once the identity hash check has passed.
                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // The db is stored and passed to internalInitInvalidationTracker() before callbacks run, so each
                        // callback sees it already set.
                        AppDatabase_Impl.this.mDatabase = db;
                        // Sets up the invalidation tracker on this connection so changes to
                        // overwatch_logs can be observed.
                        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = AppDatabase_Impl.this.mCallbacks.iterator();

                            while(iterator.hasNext()) {
                                Object item = iterator.next();
                                RoomDatabase.Callback callback = (RoomDatabase.Callback)item;
                                callback.onOpen(db);
                            }
                        }

                    }

                    // Compares the expected layout of overwatch_logs with what is actually on
                    // disk. A mismatch returns an invalid result whose message prints both
                    // layouts, and Room then fails the open instead of using a table with a
                    // different shape.
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // The capacity of 46 equals the number of columns put below, so the map
                        // never resizes.
                        Map _columnsOverwatchLogs = new HashMap(46);
                        // id is the only column with a primary-key position (1); every column, id
                        // included, is declared not-notNull with no default value, matching the
                        // CREATE statement.
                        _columnsOverwatchLogs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String)null, 1));
                        _columnsOverwatchLogs.put("overwatchUrl", new TableInfo.Column("overwatchUrl", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("trackingId", new TableInfo.Column("trackingId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("sessionTrackingId", new TableInfo.Column("sessionTrackingId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("anonymousId", new TableInfo.Column("anonymousId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("type", new TableInfo.Column("type", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("device", new TableInfo.Column("device", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("sessiondata", new TableInfo.Column("sessiondata", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("gaSessionData", new TableInfo.Column("gaSessionData", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("source", new TableInfo.Column("source", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("os", new TableInfo.Column("os", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("profileId", new TableInfo.Column("profileId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("action", new TableInfo.Column("action", "TEXT", false, 0, (String)null, 1));
                        // value is the only REAL column; changing its type here without also
                        // changing the CREATE statement breaks validation.
                        _columnsOverwatchLogs.put("value", new TableInfo.Column("value", "REAL", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("category", new TableInfo.Column("category", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("label", new TableInfo.Column("label", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("other", new TableInfo.Column("other", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("queryParams", new TableInfo.Column("queryParams", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("state", new TableInfo.Column("state", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("error", new TableInfo.Column("error", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("stacktrace", new TableInfo.Column("stacktrace", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("errorOther", new TableInfo.Column("errorOther", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("experimentKey", new TableInfo.Column("experimentKey", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("selectedVariation", new TableInfo.Column("selectedVariation", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("variations", new TableInfo.Column("variations", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("url", new TableInfo.Column("url", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, (String)null, 1));
                        // landingPage is INTEGER, like id and timestamp; every other column is
                        // TEXT apart from value.
                        _columnsOverwatchLogs.put("landingPage", new TableInfo.Column("landingPage", "INTEGER", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("previousRouteName", new TableInfo.Column("previousRouteName", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("fullVersion", new TableInfo.Column("fullVersion", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("majorVersion", new TableInfo.Column("majorVersion", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("screenSize", new TableInfo.Column("screenSize", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("buildNumber", new TableInfo.Column("buildNumber", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("errorDetails", new TableInfo.Column("errorDetails", "TEXT", false, 0, (String)null, 1));
                        // Empty sets: no foreign keys or indices are expected, so an index present
                        // on disk would make the comparison fail.
                        Set _foreignKeysOverwatchLogs = new HashSet(0);
                        Set _indicesOverwatchLogs = new HashSet(0);
                        TableInfo _infoOverwatchLogs = new TableInfo("overwatch_logs", _columnsOverwatchLogs, _foreignKeysOverwatchLogs, _indicesOverwatchLogs);
                        // Reads the table's actual columns, foreign keys and indices from SQLite
                        // metadata for comparison.
                        TableInfo _existingOverwatchLogs = TableInfo.read(db, "overwatch_logs");
                        if (!_infoOverwatchLogs.equals(_existingOverwatchLogs)) {
                            // The message names the entity class and lists both layouts, which
                            // makes the differing column easy to find.
                            return new RoomOpenHelper.ValidationResult(false, "overwatch_logs(com.milevel.milevel_app.models.OverwatchLog).\n Expected:\n" + _infoOverwatchLogs + "\n Found:\n" + _existingOverwatchLogs);
                        } else {
                            return new RoomOpenHelper.ValidationResult(true, (String)null);
                        }
                    }
                },
                "0375742e9b7c076f6ab53624186c08ec",
                "bc9a87922c3985b1aec0156134480def"
        );
        // Builds the configuration from the context, the name and the open helper above, then hands
        // it to the configured open-helper factory.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        // The factory chosen in the configuration creates the concrete SQLite helper, and that
        // helper calls back into openHelper on create, upgrade and open.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    /**
     * No auto-migration spec classes are needed by this database.
     */
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty list, so no automatic migration steps are supplied for moving between schema
        // versions.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap<>();
        // Maps the DAO class to the converter classes it declares, so Room can check that each is
        // available on the builder.
        typeConverters.put(OverwatchLogDao.class, OverwatchLogDaoImpl.getRequiredConverters());
        return typeConverters;
    }

    /**
     * Deletes every log row. It needs a background thread and an open writable connection, which
     * getWritableDatabase opens if needed.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete, the checkpoint and the VACUUM
        // can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction: if execSQL throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `overwatch_logs`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is always closed before the checkpoint and
            // VACUUM, even after a failed delete.
            super.endTransaction();
            // A full WAL checkpoint writes pending log pages into the main file; the returned
            // cursor is closed at once so it is not leaked.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
