package com.veltevan.core.database;

import app.category.WatchProgressDao;
import app.database.ProgrammeDao;
import app.category.SavedItemsDatabaseHolder;
import app.category.StreamDao;

import z6.n_2;

/**
 * Abstract database with one accessor per DAO. IptvDatabase_Impl supplies the instances.
 */
public abstract class IptvDatabase extends n_2 {
    public abstract StreamDao channelDao();

    public abstract ProgrammeDao movieDao();

    public abstract SavedItemsDatabaseHolder seriesDao();

    public abstract WatchProgressDao programmeDao();
}
