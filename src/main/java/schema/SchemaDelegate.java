/*
 * Defines the version 9 schema that Room's open helper creates and drops, and keeps its full-text
 * sync in step around migrations. createAllTables builds the content tables and their indexes,
 * then one external-content FTS4 table per pair in FTS_TABLES, then the sync triggers.
 * onPreMigrate removes those triggers before migrations run and onPostMigrate puts them back, so
 * the full-text tables follow their content tables only outside migrations. onOpen hands the
 * opened database to the IptvDatabase_Impl it was built with.
 */
package schema;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.veltevan.core.database.IptvDatabase_Impl;

/**
 * Room's open helper delegate for IptvDatabase (schema version 9): creates and drops the eleven
 * tables that IptvDatabase_Impl tracks, with the full-text tables kept in step with their content
 * tables by triggers.
 */
public final class SchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Holds pairs, each a full-text table followed by its content table, and is read two entries
     * at a time, so its length must stay even. Here that gives three pairs: live_fts over
     * live_channels, movies_fts over movies and series_fts over series.
     */
    private static final String[] FTS_TABLES = {"live_fts", "live_channels", "movies_fts", "movies", "series_fts", "series"};

    public final IptvDatabase_Impl database;

    public SchemaDelegate(IptvDatabase_Impl database) {
        super(9);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so on a database that already has some of these
        // tables only the missing ones are added.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`key` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `parentId` TEXT, `sourceKey` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`key`))");
        // Channels are keyed by stream id and source together, so stream 7 from two sources is two
        // rows. The composite indexes lead with sourceKey, which suits lookups by category or name
        // within one source.
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_channels` (`streamId` INTEGER NOT NULL, `num` INTEGER, `name` TEXT NOT NULL, `icon` TEXT, `epgChannelId` TEXT, `categoryId` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER, `addedUnix` INTEGER, `streamUrl` TEXT, `sourceKey` TEXT NOT NULL, PRIMARY KEY(`streamId`, `sourceKey`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_channels_sourceKey` ON `live_channels` (`sourceKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_channels_name` ON `live_channels` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_channels_categoryId` ON `live_channels` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_channels_sourceKey_categoryId` ON `live_channels` (`sourceKey`, `categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_channels_sourceKey_name` ON `live_channels` (`sourceKey`, `name`)");
        // The staging table is keyed by import key and stream id instead, so each import can hold
        // a given stream once, whatever its source.
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_channel_stage` (`importKey` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `num` INTEGER, `name` TEXT NOT NULL, `icon` TEXT, `epgChannelId` TEXT, `categoryId` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER, `addedUnix` INTEGER, `streamUrl` TEXT, `sourceKey` TEXT NOT NULL, PRIMARY KEY(`importKey`, `streamId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`streamId` INTEGER NOT NULL, `num` INTEGER, `name` TEXT NOT NULL, `icon` TEXT, `rating5` REAL, `categoryId` TEXT, `containerExtension` TEXT, `addedUnix` INTEGER, `sourceKey` TEXT NOT NULL, `streamUrl` TEXT, PRIMARY KEY(`streamId`, `sourceKey`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_sourceKey` ON `movies` (`sourceKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_name` ON `movies` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_categoryId` ON `movies` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_num` ON `movies` (`num`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_sourceKey_categoryId` ON `movies` (`sourceKey`, `categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movies_sourceKey_name` ON `movies` (`sourceKey`, `name`)");
        // Unlike channels and movies, series are keyed by seriesId alone, so the same id cannot
        // appear twice, even from a second source.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`seriesId` INTEGER NOT NULL, `num` INTEGER, `name` TEXT NOT NULL, `cover` TEXT, `plot` TEXT, `rating5` REAL, `categoryId` TEXT, `lastModifiedUnix` INTEGER, `sourceKey` TEXT NOT NULL, PRIMARY KEY(`seriesId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_sourceKey` ON `series` (`sourceKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_categoryId` ON `series` (`categoryId`)");
        // One progress row per profile and stream key, so each profile keeps its own position on
        // the same stream.
        db.execSQL("CREATE TABLE IF NOT EXISTS `watch_progress` (`profileId` TEXT NOT NULL, `streamKey` TEXT NOT NULL, `streamType` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `title` TEXT NOT NULL, `thumbnailUrl` TEXT, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `lastWatchedAt` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `streamKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `programmes` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startMillis` INTEGER NOT NULL, `endMillis` INTEGER NOT NULL, `category` TEXT, `iconUrl` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_programmes_channelId` ON `programmes` (`channelId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_programmes_startMillis` ON `programmes` (`startMillis`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_items` (`addedAt` INTEGER NOT NULL, `profileId` TEXT NOT NULL, `key` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `poster` TEXT, PRIMARY KEY(`profileId`, `key`))");
        // For the first pair this builds live_fts with content=`live_channels`. The full-text
        // table stores only its index of name and reads the text from the content table by rowid.
        for (int i = 0; i < FTS_TABLES.length; i += 2) {
            db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `" + FTS_TABLES[i] + "` USING FTS4(`name` TEXT NOT NULL, content=`" + FTS_TABLES[i + 1] + "`)");
        }
        // The triggers come last, once both tables of each pair exist.
        createFtsTriggers(db);
    }

    /** The triggers that copy each content table's names into its full-text table. */
    private static void createFtsTriggers(SupportSQLiteDatabase db) {
        for (int i = 0; i < FTS_TABLES.length; i += 2) {
            String fts = FTS_TABLES[i];
            String content = FTS_TABLES[i + 1];
            // The name prefix matches the one Room's dropFtsSyncTriggers looks for, which is how
            // onPreMigrate finds these triggers. For the first pair it gives
            // room_fts_content_sync_live_fts_BEFORE_UPDATE and its three siblings.
            String prefix = "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_" + fts + "_";
            String remove = " ON `" + content + "` BEGIN DELETE FROM `" + fts + "` WHERE `docid`=OLD.`rowid`; END";
            String add = " ON `" + content + "` BEGIN INSERT INTO `" + fts + "`(`docid`, `name`) VALUES (NEW.`rowid`, NEW.`name`); END";
            // Entries are removed before an update or delete, while OLD.rowid still names them,
            // and added after an insert or update. An update therefore replaces the entry under
            // the same docid.
            db.execSQL(prefix + "BEFORE_UPDATE BEFORE UPDATE" + remove);
            db.execSQL(prefix + "BEFORE_DELETE BEFORE DELETE" + remove);
            db.execSQL(prefix + "AFTER_UPDATE AFTER UPDATE" + add);
            db.execSQL(prefix + "AFTER_INSERT AFTER INSERT" + add);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops all eleven tables by name; in SQLite, dropping a content table also removes the
        // triggers on it.
        for (String table : new String[]{"categories", "live_channels", "live_fts", "live_channel_stage", "movies", "movies_fts", "series", "series_fts", "watch_progress", "programmes", "saved_items"}) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Passes the opened database on to the database class this delegate was built with.
        database.onOpen(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the sync triggers, so a migration can rewrite content tables without each change
        // also writing to the full-text tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        // Recreates the triggers once migrations are done; IF NOT EXISTS skips any that are still
        // present.
        createFtsTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
