package com.veltevan.core.database;

import dao.ProgrammeDao;
import app.category.SavedItemsDatabaseHolder;
import app.category.StreamDao;
import app.category.StreamSelector;

import z6.n_2;

/**
 * Abstract database with one accessor per DAO. IptvDatabase_Impl supplies the instances.
 */
public abstract class IptvDatabase extends n_2 {
    public abstract StreamDao channelDao();

    public abstract StreamSelector movieDao();

    public abstract SavedItemsDatabaseHolder seriesDao();

    public abstract ProgrammeDao programmeDao();
}
