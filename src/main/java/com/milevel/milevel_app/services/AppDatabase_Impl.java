package com.milevel.milevel_app.services;

import A4.e_2;

import C4.g_2;
import C4.h_2;

import app.overwatch.dao.OverwatchLogDao;
import app.overwatch.dao.OverwatchLogDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y4.q_2;
import y4.w_2;
import y4.z_2;

/**
 * Concrete database with one table, overwatch_logs, and a lazily created DAO for it.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile OverwatchLogDao _overwatchLogDao;

    @Override
    public OverwatchLogDao overwatchLogDao() {
        // Fast path: once the DAO exists, the volatile read returns it without locking.
        if (this._overwatchLogDao != null) {
            return this._overwatchLogDao;
        }
        OverwatchLogDao dao;
        synchronized (this) {
            // Checked again under the lock so racing threads never create two DAO instances.
            if (this._overwatchLogDao == null) {
                this._overwatchLogDao = new OverwatchLogDaoImpl(this);
            }
            dao = this._overwatchLogDao;
        }
        return dao;
    }

    @Override
    public q_2 g() {
        // The table name here must match the table created in a() and checked in g().
        return new q_2(
                this,
                new HashMap(0),
                new HashMap(0),
                "overwatch_logs"
        );
    }

    @Override
    public h_2 h(final y4.h_2 config) {
        // Schema version 2; the hashes guard against an outdated on-device schema.
        z_2 openHelper = new z_2(
                config,
                new z_2.b_2(2) {
                    @Override
                    public void f(g_2 db) {
                        A4.b_2.b(db);
                    }

                    @Override
                    public void e(g_2 db) {
                    }

                    @Override
                    public void a(g_2 db) {
                        // Column names and types here must match the expected map in g(); any
                        // difference makes that check fail at open.
                        db.B("CREATE TABLE IF NOT EXISTS `overwatch_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `overwatchUrl` TEXT, `trackingId` TEXT, `sessionTrackingId` TEXT, `anonymousId` TEXT, `timestamp` INTEGER, `type` TEXT, `device` TEXT, `deviceId` TEXT, `sessiondata` TEXT, `gaSessionData` TEXT, `appVersion` TEXT, `source` TEXT, `os` TEXT, `userId` TEXT, `profileId` TEXT, `origin` TEXT, `action` TEXT, `value` REAL, `currency` TEXT, `category` TEXT, `label` TEXT, `description` TEXT, `other` TEXT, `queryParams` TEXT, `state` TEXT, `error` TEXT, `stacktrace` TEXT, `screen` TEXT, `errorOther` TEXT, `experimentKey` TEXT, `selectedVariation` TEXT, `variations` TEXT, `phone` TEXT, `name` TEXT, `properties` TEXT, `url` TEXT, `referrer` TEXT, `landingPage` INTEGER, `previousRouteName` TEXT, `ip` TEXT, `fullVersion` TEXT, `majorVersion` TEXT, `screenSize` TEXT, `buildNumber` TEXT, `errorDetails` TEXT)");
                        db.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 stores this hash, and the same string is passed as the first hash
                        // to z_2 below. Keep both identical whenever the schema changes.
                        db.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0375742e9b7c076f6ab53624186c08ec')");
                    }

                    @Override
                    public void b(g_2 db) {
                        // The table is dropped, losing every stored log, before the registered
                        // callbacks run.
                        db.B("DROP TABLE IF EXISTS `overwatch_logs`");
                        // The callback list may be null; no callbacks run then.
                        List callbacks = AppDatabase_Impl.this.h;
                        if (callbacks != null) {
                            Iterator iterator = AppDatabase_Impl.this.h.iterator();

                            while(iterator.hasNext()) {
                                Object item = iterator.next();
                                w_2.b_2 callback = (w_2.b_2)item;
                                callback.b(db);
                            }
                        }

                    }

                    @Override
                    public void c(g_2 db) {
                        // Runs a() on each registered callback; a null list skips them.
                        List callbacks = AppDatabase_Impl.this.h;
                        if (callbacks != null) {
                            Iterator iterator = AppDatabase_Impl.this.h.iterator();

                            while(iterator.hasNext()) {
                                Object item = iterator.next();
                                w_2.b_2 callback = (w_2.b_2)item;
                                callback.a(db);
                            }
                        }

                    }

                    @Override
                    public void d(g_2 db) {
                        // The db is stored and passed to x() before callbacks run, so each
                        // callback sees it already set.
                        AppDatabase_Impl.this.a = db;
                        AppDatabase_Impl.this.x(db);
                        List callbacks = AppDatabase_Impl.this.h;
                        if (callbacks != null) {
                            Iterator iterator = AppDatabase_Impl.this.h.iterator();

                            while(iterator.hasNext()) {
                                Object item = iterator.next();
                                w_2.b_2 callback = (w_2.b_2)item;
                                callback.c(db);
                            }
                        }

                    }

                    @Override
                    public z_2.c_2 g(g_2 db) {
                        // Capacity 46 rounds up to 64, which resizes only past 48 entries, so all
                        // 46 columns fit without rehashing.
                        Map _columnsOverwatchLogs = new HashMap(46);
                        // Only id has 1 as the fourth argument, in step with it being the sole
                        // PRIMARY KEY in the CREATE statement.
                        _columnsOverwatchLogs.put("id", new e_2.a_2("id", "INTEGER", false, 1, (String)null, 1));
                        _columnsOverwatchLogs.put("overwatchUrl", new e_2.a_2("overwatchUrl", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("trackingId", new e_2.a_2("trackingId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("sessionTrackingId", new e_2.a_2("sessionTrackingId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("anonymousId", new e_2.a_2("anonymousId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("timestamp", new e_2.a_2("timestamp", "INTEGER", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("type", new e_2.a_2("type", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("device", new e_2.a_2("device", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("deviceId", new e_2.a_2("deviceId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("sessiondata", new e_2.a_2("sessiondata", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("gaSessionData", new e_2.a_2("gaSessionData", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("appVersion", new e_2.a_2("appVersion", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("source", new e_2.a_2("source", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("os", new e_2.a_2("os", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("userId", new e_2.a_2("userId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("profileId", new e_2.a_2("profileId", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("origin", new e_2.a_2("origin", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("action", new e_2.a_2("action", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("value", new e_2.a_2("value", "REAL", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("currency", new e_2.a_2("currency", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("category", new e_2.a_2("category", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("label", new e_2.a_2("label", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("description", new e_2.a_2("description", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("other", new e_2.a_2("other", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("queryParams", new e_2.a_2("queryParams", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("state", new e_2.a_2("state", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("error", new e_2.a_2("error", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("stacktrace", new e_2.a_2("stacktrace", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("screen", new e_2.a_2("screen", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("errorOther", new e_2.a_2("errorOther", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("experimentKey", new e_2.a_2("experimentKey", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("selectedVariation", new e_2.a_2("selectedVariation", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("variations", new e_2.a_2("variations", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("phone", new e_2.a_2("phone", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("name", new e_2.a_2("name", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("properties", new e_2.a_2("properties", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("url", new e_2.a_2("url", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("referrer", new e_2.a_2("referrer", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("landingPage", new e_2.a_2("landingPage", "INTEGER", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("previousRouteName", new e_2.a_2("previousRouteName", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("ip", new e_2.a_2("ip", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("fullVersion", new e_2.a_2("fullVersion", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("majorVersion", new e_2.a_2("majorVersion", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("screenSize", new e_2.a_2("screenSize", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("buildNumber", new e_2.a_2("buildNumber", "TEXT", false, 0, (String)null, 1));
                        _columnsOverwatchLogs.put("errorDetails", new e_2.a_2("errorDetails", "TEXT", false, 0, (String)null, 1));
                        // No foreign keys or indices are expected. Adding an index to the table
                        // would need a matching entry here.
                        Set _foreignKeysOverwatchLogs = new HashSet(0);
                        Set _indicesOverwatchLogs = new HashSet(0);
                        e_2 _infoOverwatchLogs = new e_2("overwatch_logs", _columnsOverwatchLogs, _foreignKeysOverwatchLogs, _indicesOverwatchLogs);
                        // Reads the table as it exists on the device to compare with the expected
                        // description.
                        e_2 _existingOverwatchLogs = e_2.a(db, "overwatch_logs");
                        // Any difference in a column name, type or flag gives a false result. The
                        // message lists both the expected and the found table.
                        if (!_infoOverwatchLogs.equals(_existingOverwatchLogs)) {
                            return new z_2.c_2(false, "overwatch_logs(com.milevel.milevel_app.models.OverwatchLog).\n Expected:\n" + _infoOverwatchLogs + "\n Found:\n" + _existingOverwatchLogs);
                        } else {
                            return new z_2.c_2(true, (String)null);
                        }
                    }
                },
                "0375742e9b7c076f6ab53624186c08ec",
                "bc9a87922c3985b1aec0156134480def"
        );
        // Builds the configuration from config.a, config.b and the open helper above, then hands
        // it to config.c.
        h_2.b_2 configuration = h_2.b_2.a(config.a).d(config.b).c(openHelper).b();
        return config.c.a(configuration);
    }

    @Override
    public Set p() {
        return new HashSet<>();
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        // The passed map is ignored, and a zero-length array yields an empty list.
        return Arrays.asList(new z4.b_2[0]);
    }

    @Override
    public Map q() {
        HashMap typeConverters = new HashMap<>();
        // Keyed by DAO class. A new DAO needs its own entry with its required converters.
        typeConverters.put(OverwatchLogDao.class, OverwatchLogDaoImpl.getRequiredConverters());
        return typeConverters;
    }
}
