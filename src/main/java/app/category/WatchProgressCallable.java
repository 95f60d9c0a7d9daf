/*
 * Reads watch-progress rows for a WatchProgressDao. Kind 0 maps every row of the query into a list
 * of WatchProgressEntity, and any other kind returns only the first row, or null when there are no
 * rows. Kind 0 keeps its query until finalize(), so call() can run more than once, while other
 * kinds release the query as soon as the cursor closes.
 */
package app.category;

import android.database.Cursor;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WatchProgressCallable implements Callable {
    /**
     * 0 selects the list read, and every other value, negatives included, selects the single-row
     * read.
     */
    public final int kind;
    public final WatchProgressDao owner;
    public final androidx.room.RoomSQLiteQuery params;

    public WatchProgressCallable(WatchProgressDao owner, androidx.room.RoomSQLiteQuery params, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                // Passing false skips copying the cursor into memory, and null passes no
                // cancellation signal.
                Cursor cursor = androidx.room.util.DBUtil.query(database, this.params, false, null);
                try {
                    // Columns are looked up by name, so the query may return them in any order. A
                    // column missing from the result throws before any row is read.
                    int profileIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int streamKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamKey");
                    int streamTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamType");
                    int streamIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int thumbnailUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailUrl");
                    int positionMsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "positionMs");
                    int durationMsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int lastWatchedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastWatchedAt");
                    // getCount() only presizes the list. The loop starts before the first row and
                    // visits each row once, so an empty result gives an empty list, never null.
                    ArrayList rows = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments follow the entity constructor order: profileId, streamKey,
                        // streamType, streamId, title, thumbnailUrl, positionMs, durationMs and
                        // lastWatchedAt. Only thumbnailUrl is checked for SQL NULL.
                        rows.add(new WatchProgressEntity(cursor.getString(profileIdIndex), cursor.getString(streamKeyIndex), cursor.getString(streamTypeIndex), cursor.getInt(streamIdIndex), cursor.getString(titleIndex), cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex), cursor.getLong(positionMsIndex), cursor.getLong(durationMsIndex), cursor.getLong(lastWatchedAtIndex)));
                    }
                    return rows;
                } finally {
                    cursor.close();
                }
            }
            default: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                androidx.room.RoomSQLiteQuery query = this.params;
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    int profileIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int streamKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamKey");
                    int streamTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamType");
                    int streamIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int thumbnailUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailUrl");
                    int positionMsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "positionMs");
                    int durationMsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                    int lastWatchedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastWatchedAt");
                    // moveToFirst() decides the result. With several rows only the first is
                    // mapped, and with none the method returns null.
                    WatchProgressEntity statsRecord = cursor.moveToFirst() ? new WatchProgressEntity(cursor.getString(profileIdIndex), cursor.getString(streamKeyIndex), cursor.getString(streamTypeIndex), cursor.getInt(streamIdIndex), cursor.getString(titleIndex), cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex), cursor.getLong(positionMsIndex), cursor.getLong(durationMsIndex), cursor.getLong(lastWatchedAtIndex)) : null;
                    return statsRecord;
                } finally {
                    cursor.close();
                    // The query is released right after the cursor closes, which is why finalize()
                    // leaves every non-zero kind to Object.finalize().
                    query.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 never releases its query in call(), so the query is released here when the object
        // is collected.
        switch (this.kind) {
            case 0:
                this.params.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
