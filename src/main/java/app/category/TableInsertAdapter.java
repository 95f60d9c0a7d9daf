/*
 * Builds the Room insert statement for each IptvDatabase table from three parallel arrays indexed
 * by kind: TABLES gives the table name, COLUMNS the column order, and values() reads an entity's
 * getters in that same order. createQuery emits one placeholder per column, and bind walks
 * values() through bindValue, so placeholder i+1 receives column i. TableUpdateAdapter reuses
 * these arrays, values() and bindValue. A change to one kind's columns must therefore be made in
 * COLUMNS and in its values() case together, or the bound values no longer match their columns.
 */
package app.category;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The insert half of each upsert adapter of IptvDatabase, one kind a table: 0 categories,
 * 1 live_channels, 2 live_channel_stage, 3 movies, 4 series, 5 programmes, 6 saved_items,
 * 7 watch_progress. TableUpdateAdapter is the update half with the same kinds.
 */
public final class TableInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Indexed by kind, so its order must match the kind numbers that callers pass and the cases of
     * values().
     */
    static final String[] TABLES = {"categories", "live_channels", "live_channel_stage", "movies", "series", "programmes", "saved_items", "watch_progress"};

    /**
     * Each row fixes the order for both adapters: binding is purely positional, so values() must
     * return the same count in the same order. Kind 2 is kind 1's list with importKey in front.
     */
    static final String[][] COLUMNS = {
            {"key", "id", "name", "type", "parentId", "sourceKey", "sortOrder"},
            {"streamId", "num", "name", "icon", "epgChannelId", "categoryId", "tvArchive", "tvArchiveDuration", "addedUnix", "streamUrl", "sourceKey"},
            {"importKey", "streamId", "num", "name", "icon", "epgChannelId", "categoryId", "tvArchive", "tvArchiveDuration", "addedUnix", "streamUrl", "sourceKey"},
            {"streamId", "num", "name", "icon", "rating5", "categoryId", "containerExtension", "addedUnix", "sourceKey", "streamUrl"},
            {"seriesId", "num", "name", "cover", "plot", "rating5", "categoryId", "lastModifiedUnix", "sourceKey"},
            {"id", "channelId", "title", "description", "startMillis", "endMillis", "category", "iconUrl"},
            {"addedAt", "profileId", "key", "itemId", "type", "name", "poster"},
            {"profileId", "streamKey", "streamType", "streamId", "title", "thumbnailUrl", "positionMs", "durationMs", "lastWatchedAt"},
    };

    /** The primary key columns of each kind, as positions in COLUMNS. */
    static final int[][] KEYS = {{0}, {0, 10}, {0, 1}, {0, 8}, {0}, {0}, {1, 2}, {0, 1}};

    /**
     * Must be 0 to 7, because it indexes TABLES and COLUMNS directly; values() treats every kind
     * other than 0 to 6 as watch_progress.
     */
    public final int kind;

    public TableInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        String[] columns = COLUMNS[kind];
        StringBuilder sql = new StringBuilder("INSERT OR ABORT INTO `").append(TABLES[kind]).append("` (");
        // Each column name is backquoted, so a column named key goes through like any other.
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "`" : ",`").append(columns[i]).append('`');
        }
        sql.append(") VALUES (");
        // One placeholder per column, so values() must return exactly COLUMNS[kind].length values.
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return sql.append(')').toString();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // SQLite placeholders are 1-based, hence i + 1: values[0] binds to ?1.
        Object[] values = values(kind, entity);
        for (int i = 0; i < values.length; i++) {
            bindValue(statement, i + 1, values[i]);
        }
    }

    /**
     * Maps values to SQLite types: null to NULL, String to TEXT, Boolean to 1 or 0, and Double to
     * REAL. Any other non-null value is cast to Number and bound as its long value, so an Int of
     * 42 binds as 42L. A value of another type throws ClassCastException.
     */
    static void bindValue(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1L : 0L);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    /** The column values of [entity] in the order of COLUMNS[kind]. */
    static Object[] values(int kind, Object entity) {
        // Each case casts to its own entity class, so an entity of the wrong kind throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                CategoryEntity e = (CategoryEntity) entity;
                return new Object[]{e.getKey(), e.getId(), e.getName(), e.getType(), e.getParentId(), e.getSourceKey(), e.getSortOrder()};
            }
            case 1: {
                LiveEntity e = (LiveEntity) entity;
                // KEYS[1] = {0, 10} picks streamId and sourceKey out of this array, so a row is
                // identified by the stream id and the source together.
                return new Object[]{e.getStreamId(), e.getNum(), e.getName(), e.getIcon(), e.getEpgChannelId(), e.getCategoryId(), e.getTvArchive(), e.getTvArchiveDuration(), e.getAddedUnix(), e.getStreamUrl(), e.getSourceKey()};
            }
            case 2: {
                LiveStageEntity e = (LiveStageEntity) entity;
                return new Object[]{e.getImportKey(), e.getStreamId(), e.getNum(), e.getName(), e.getIcon(), e.getEpgChannelId(), e.getCategoryId(), e.getTvArchive(), e.getTvArchiveDuration(), e.getAddedUnix(), e.getStreamUrl(), e.getSourceKey()};
            }
            case 3: {
                MovieEntity e = (MovieEntity) entity;
                // Here sourceKey comes before streamUrl, the reverse of the live kinds, which is
                // why KEYS[3] is {0, 8} rather than {0, 10}.
                return new Object[]{e.getStreamId(), e.getNum(), e.getName(), e.getIcon(), e.getRating5(), e.getCategoryId(), e.getContainerExtension(), e.getAddedUnix(), e.getSourceKey(), e.getStreamUrl()};
            }
            case 4: {
                SeriesEntity e = (SeriesEntity) entity;
                return new Object[]{e.getSeriesId(), e.getNum(), e.getName(), e.getCover(), e.getPlot(), e.getRating5(), e.getCategoryId(), e.getLastModifiedUnix(), e.getSourceKey()};
            }
            case 5: {
                ProgrammeEntity e = (ProgrammeEntity) entity;
                return new Object[]{e.getId(), e.getChannelId(), e.getTitle(), e.getDescription(), e.getStartMillis(), e.getEndMillis(), e.getCategory(), e.getIconUrl()};
            }
            case 6: {
                SavedItemEntity e = (SavedItemEntity) entity;
                // KEYS[6] = {1, 2} points at profileId and key here; addedAt at position 0 is not
                // part of the key.
                return new Object[]{e.getAddedAt(), e.getProfileId(), e.getKey(), e.getItemId(), e.getType(), e.getName(), e.getPoster()};
            }
            default: {
                WatchProgressEntity e = (WatchProgressEntity) entity;
                // KEYS[7] = {0, 1} makes profileId and streamKey the row's identity.
                return new Object[]{e.getProfileId(), e.getStreamKey(), e.getStreamType(), e.getStreamId(), e.getTitle(), e.getThumbnailUrl(), e.getPositionMs(), e.getDurationMs(), e.getLastWatchedAt()};
            }
        }
    }
}
