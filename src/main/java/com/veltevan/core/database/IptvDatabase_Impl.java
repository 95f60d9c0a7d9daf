package com.veltevan.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.category.WatchProgressDao;
import app.database.ProgrammeDao;
import app.category.SavedItemsDatabaseHolder;
import app.category.SearchQueryFactory;
import app.category.SeriesQueryFactory;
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

/**
 * Concrete database. Each DAO is built lazily on its first request and then reused.
 */
public final class IptvDatabase_Impl extends IptvDatabase {
    /**
     * These fields are volatile so the unlocked null check in each accessor sees a fully built
     * DAO.
     */
    public volatile StreamDao channelDaoField;
    public volatile WatchProgressDao programmeDaoField;
    public volatile ProgrammeDao movieDaoField;
    public volatile SavedItemsDatabaseHolder seriesDaoField;

    public final InvalidationTracker createInvalidationTracker() {
        // full-text search tables mapped to the tables they index
        HashMap hashMap = new HashMap(3);
        hashMap.put("live_fts", "live_channels");
        hashMap.put("movies_fts", "movies");
        hashMap.put("series_fts", "series");
        // The names passed here include each fts table listed in hashMap and the table it indexes.
        return new InvalidationTracker(this, hashMap, new HashMap(0), "categories", "live_channels", "live_fts", "live_channel_stage", "movies", "movies_fts", "series", "series_fts", "watch_progress", "programmes", "saved_items");
    }

    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Wraps SchemaDelegate and the two identity hashes in a RoomOpenHelper and passes it, with
        // the configuration's context and name, to the configuration's open-helper factory.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new SchemaDelegate(this), "8e8510c444069edbc88297fcd98116aa", "455fbd80b945882fb6833edae9a9066f"), false, false));
    }

    /**
     * Always returns a new empty list, whatever map is passed in.
     */
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    /**
     * Always returns a new empty set.
     */
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Each DAO class served by this database maps to an empty list.
     */
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(StreamDao.class, Collections.EMPTY_LIST);
        hashMap.put(WatchProgressDao.class, Collections.EMPTY_LIST);
        hashMap.put(ProgrammeDao.class, Collections.EMPTY_LIST);
        hashMap.put(SavedItemsDatabaseHolder.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    public final StreamDao channelDao() {
        StreamDao streamDao;
        if (this.channelDaoField != null) {
            return this.channelDaoField;
        }
        // The null check is repeated under the lock so two threads that both pass the first check
        // still share one instance.
        synchronized (this) {
            if (this.channelDaoField == null) {
                this.channelDaoField = new StreamDao(this);
            }
            streamDao = this.channelDaoField;
        }
        return streamDao;
    }

    public final ProgrammeDao movieDao() {
        ProgrammeDao streamSelector;
        if (this.movieDaoField != null) {
            return this.movieDaoField;
        }
        synchronized (this) {
            if (this.movieDaoField == null) {
                this.movieDaoField = new ProgrammeDao(this);
            }
            streamSelector = this.movieDaoField;
        }
        return streamSelector;
    }

    public final SavedItemsDatabaseHolder seriesDao() {
        SavedItemsDatabaseHolder savedItemsDatabaseHolder;
        if (this.seriesDaoField != null) {
            return this.seriesDaoField;
        }
        synchronized (this) {
            if (this.seriesDaoField == null) {
                this.seriesDaoField = new SavedItemsDatabaseHolder(this);
            }
            savedItemsDatabaseHolder = this.seriesDaoField;
        }
        return savedItemsDatabaseHolder;
    }

    public final WatchProgressDao programmeDao() {
        WatchProgressDao programmeDao;
        if (this.programmeDaoField != null) {
            return this.programmeDaoField;
        }
        synchronized (this) {
            if (this.programmeDaoField == null) {
                // Both database and pagedDataSource are set before the DAO is stored in the
                // volatile field, so the unlocked path never sees a half-built DAO.
                WatchProgressDao newDao = new WatchProgressDao();
                newDao.database = this;
                new SourceCleanupQuery(this, 17);
                new SourceCleanupQuery(this, 18);
                newDao.pagedDataSource = new EntityUpsertionAdapter(new SearchQueryFactory(this, 7), new SeriesQueryFactory(this, 7));
                this.programmeDaoField = newDao;
            }
            programmeDao = this.programmeDaoField;
        }
        return programmeDao;
    }

    /** Deletes every row of every table in one transaction, then reclaims the space. */
    public final void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : new String[]{"categories", "live_channels", "live_channel_stage", "movies", "series", "watch_progress", "programmes", "saved_items", "live_fts", "movies_fts", "series_fts"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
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
