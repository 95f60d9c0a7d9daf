/*
 * Room database type that exposes one accessor per DAO, so streams, programmes, saved items and
 * watch progress are all reached through one database instance.
 */
package com.veltevan.core.database;

import app.category.WatchProgressDao;
import app.database.ProgrammeDao;
import app.category.SavedItemDao;
import app.category.StreamDao;

import androidx.room.RoomDatabase;

public abstract class IptvDatabase extends RoomDatabase {
    public abstract StreamDao streamDao();

    public abstract ProgrammeDao programmeDao();

    public abstract SavedItemDao savedItemDao();

    public abstract WatchProgressDao watchProgressDao();
}
