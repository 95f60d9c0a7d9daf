/*
 * Concrete database behind IptvDatabase. It tells Room which tables to watch for changes, builds
 * the open helper around SchemaDelegate, and hands out each DAO as a lazily built singleton per
 * database instance. The four volatile DAO fields are read without a lock and written only inside
 * synchronized(this), so every caller sees one DAO of each kind. clearAllTables empties the same
 * eleven tables the tracker watches and must run off the main thread. onOpen stores the opened
 * connection and starts change tracking on it.
 */
package com.veltevan.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.category.WatchProgressDao;
import app.database.ProgrammeDao;
import app.category.SavedItemDao;
import app.category.TableInsertAdapter;
import app.category.TableUpdateAdapter;
import app.category.SourceCleanupQuery;
import app.category.StreamDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import schema.SchemaDelegate;

public final class IptvDatabase_Impl extends IptvDatabase {
    public volatile StreamDao streamDaoField;
    public volatile WatchProgressDao watchProgressDaoField;
    public volatile ProgrammeDao programmeDaoField;
    public volatile SavedItemDao savedItemDaoField;

    public final InvalidationTracker createInvalidationTracker() {
        // full-text search tables mapped to the tables they index
        HashMap hashMap = new HashMap(3);
        hashMap.put("live_fts", "live_channels");
        hashMap.put("movies_fts", "movies");
        hashMap.put("series_fts", "series");
        // The trailing names are every table the tracker reports changes for, and the empty map
        // declares no views.
        return new InvalidationTracker(this, hashMap, new HashMap(0), "categories", "live_channels", "live_fts", "live_channel_stage", "movies", "movies_fts", "series", "series_fts", "watch_progress", "programmes", "saved_items");
    }

    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Wraps SchemaDelegate and the two identity hashes in a RoomOpenHelper and passes it, with
        // the configuration's context and name, to the configuration's open-helper factory.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new SchemaDelegate(this), "8e8510c444069edbc88297fcd98116aa", "455fbd80b945882fb6833edae9a9066f"), false, false));
    }

    /**
     * Returns a fresh empty list, so Room applies no automatic migrations whatever specs map it is
     * given.
     */
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Each DAO maps to an empty list, which tells Room that none of them needs a type converter
     * supplied when the database is built.
     */
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(StreamDao.class, Collections.EMPTY_LIST);
        hashMap.put(WatchProgressDao.class, Collections.EMPTY_LIST);
        hashMap.put(ProgrammeDao.class, Collections.EMPTY_LIST);
        hashMap.put(SavedItemDao.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    /**
     * Double-checked locking: the unlocked read of the volatile field serves the common case, and
     * the second null check under synchronized(this) stops two threads that both saw null from
     * building two DAOs. The other three accessors repeat this pattern.
     */
    public final StreamDao streamDao() {
        StreamDao streamDao;
        if (this.streamDaoField != null) {
            return this.streamDaoField;
        }
        synchronized (this) {
            if (this.streamDaoField == null) {
                this.streamDaoField = new StreamDao(this);
            }
            streamDao = this.streamDaoField;
        }
        return streamDao;
    }

    public final ProgrammeDao programmeDao() {
        ProgrammeDao programmeDao;
        if (this.programmeDaoField != null) {
            return this.programmeDaoField;
        }
        synchronized (this) {
            if (this.programmeDaoField == null) {
                this.programmeDaoField = new ProgrammeDao(this);
            }
            programmeDao = this.programmeDaoField;
        }
        return programmeDao;
    }

    public final SavedItemDao savedItemDao() {
        SavedItemDao savedItemDao;
        if (this.savedItemDaoField != null) {
            return this.savedItemDaoField;
        }
        synchronized (this) {
            if (this.savedItemDaoField == null) {
                this.savedItemDaoField = new SavedItemDao(this);
            }
            savedItemDao = this.savedItemDaoField;
        }
        return savedItemDao;
    }

    public final WatchProgressDao watchProgressDao() {
        WatchProgressDao watchProgressDao;
        if (this.watchProgressDaoField != null) {
            return this.watchProgressDaoField;
        }
        synchronized (this) {
            if (this.watchProgressDaoField == null) {
                // This DAO is built field by field and is published to watchProgressDaoField only
                // after its fields are set, so the volatile write keeps the unlocked read from
                // returning a half-built DAO.
                WatchProgressDao newDao = new WatchProgressDao();
                newDao.database = this;
                new SourceCleanupQuery(this, 17);
                new SourceCleanupQuery(this, 18);
                // EntityUpsertionAdapter tries the insert adapter first and falls back to the
                // update adapter when the insert hits a unique-constraint conflict.
                newDao.pagedDataSource = new EntityUpsertionAdapter(new TableInsertAdapter(this, 7), new TableUpdateAdapter(this, 7));
                this.watchProgressDaoField = newDao;
            }
            watchProgressDao = this.watchProgressDaoField;
        }
        return watchProgressDao;
    }

    /** Deletes every row of every table in one transaction, then reclaims the space. */
    public final void clearAllTables() {
        // Throws when called on the main thread, since deleting every table and then vacuuming can
        // take a long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Content tables are cleared before their full-text tables. The list holds the same
            // eleven names the invalidation tracker watches, so a table added to one list belongs
            // in the other too.
            for (String table : new String[]{"categories", "live_channels", "live_channel_stage", "movies", "series", "watch_progress", "programmes", "saved_items", "live_fts", "movies_fts", "series_fts"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction always ends, rolled back unless
            // it was marked successful, and the checkpoint and vacuum still run.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /** SchemaDelegate.onOpen: Room's open step, which needs this class's protected access. */
    public final void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
