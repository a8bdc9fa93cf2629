/*
 * Holds one process-wide Room database stored in the file "v2_milevel.db" and gives access to its
 * log-table DAO. Callers get it through companion.getDatabase(). That method returns the cached
 * instance if there is one, and otherwise builds it under a lock using double-checked locking. It
 * then stores the result in the static field, so later callers skip the lock.
 */
package com.milevel.milevel_app.services;

import android.content.Context;

import app.overwatch.dao.OverwatchLogDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile, so a database published by one thread inside the lock is fully visible to threads
     * reading on the unlocked fast path.
     */
    public static volatile AppDatabase instance = null;
    public static final AppDatabase.Companion companion = new AppDatabase.Companion();

    public static final AppDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AppDatabase database) {
        instance = database;
    }

    public abstract OverwatchLogDao overwatchLogDao();

    public static final class Companion {
        public Companion() {
        }

        public final AppDatabase getDatabase(Context context) {
            AppDatabase existing = AppDatabase.getInstance();
            if (existing != null) {
                return existing;
            } else {
                synchronized(this) {
                    // Another thread may have built the database while this one waited for the lock.
                    AppDatabase current = AppDatabase.getInstance();
                    if (current != null) {
                        return current;
                    }
                    // The application context is used so the shared database never holds on to a
                    // shorter-lived activity or service context.
                    Context appContext = context.getApplicationContext();
                    AppDatabase database = Room.databaseBuilder(appContext, AppDatabase.class, "v2_milevel.db").build();
                    AppDatabase.setInstance(database);
                    return database;
                }
            }
        }
    }
}
