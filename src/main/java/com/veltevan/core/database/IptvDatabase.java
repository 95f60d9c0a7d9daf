package com.veltevan.core.database;

import app.category.WatchProgressDao;
import app.database.ProgrammeDao;
import app.category.SavedItemsDatabaseHolder;
import app.category.StreamDao;

import androidx.room.RoomDatabase;

/**
 * Abstract database with one accessor per DAO. IptvDatabase_Impl supplies the instances.
 */
public abstract class IptvDatabase extends RoomDatabase {
    public abstract StreamDao channelDao();

    public abstract ProgrammeDao movieDao();

    public abstract SavedItemsDatabaseHolder seriesDao();

    public abstract WatchProgressDao programmeDao();
}
