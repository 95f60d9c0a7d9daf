/*
 * Executes one prepared Room query against the DAO's database and maps the cursor to a result
 * whose shape depends on kind: an int, a nullable Long, a list of strings, or a list of
 * ProgrammeEntity rows. Each branch closes its cursor in a finally block, whether mapping succeeds
 * or throws. The RoomSQLiteQuery is released at the end of call() for kind 2 only; for kinds 0, 1,
 * 3 and 4, finalize() releases it, so those statements stay held until the callable is
 * garbage-collected.
 */
package app.category;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import app.database.ProgrammeDao;

// Runs one of the DAO's read queries, chosen by kind.
public final class QueryCallable2 implements Callable {

    /**
     * Selects the mapping: 0 gives an int, 1 a Long or null, 2 a string list, 3 programme rows,
     * and any other value the same programme mapping through the default branch.
     */
    public final int kind;

    public final ProgrammeDao dao;
    /**
     * Released by this object, inside call() for kind 2 and inside finalize() for kinds 0, 1, 3
     * and 4.
     */
    public final RoomSQLiteQuery statement;

    public QueryCallable2(ProgrammeDao dao, RoomSQLiteQuery statement, int i) {
        this.kind = i;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The false argument tells DBUtil not to copy the cursor, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(this.dao.db, this.statement, false, null);
                try {
                    // Reads column 0 of the first row; an empty result set gives 0 instead of an
                    // exception.
                    int i = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                    return Integer.valueOf(i);
                }
                finally {
                    cursor.close();
                }
            case 1:
                Cursor cursor2 = DBUtil.query(this.dao.db, this.statement, false, null);
                try {
                    Long l;
                    // Null is returned both when there is no row and when column 0 holds SQL NULL,
                    // so callers cannot tell those two cases apart.
                    if (cursor2.moveToFirst() && !cursor2.isNull(0)) l = Long.valueOf(cursor2.getLong(0));
                    else l = null;
                    return l;
                }
                finally {
                    cursor2.close();
                }
            case 2: {
                IptvDatabase_Impl database = this.dao.db;
                RoomSQLiteQuery query = this.statement;
                Cursor stringsCursor = DBUtil.query(database, query, false, null);
                ArrayList strings;
                try {
                    // getCount presizes the list; a query with no rows returns an empty list, not
                    // null.
                    strings = new ArrayList(stringsCursor.getCount());
                    while (stringsCursor.moveToNext()) {
                        // getString yields null for a NULL cell, so the list may contain null
                        // entries.
                        strings.add(stringsCursor.getString(0));
                    }
                }
                finally {
                    // This query is released right after it has run.
                    stringsCursor.close();
                    query.release();
                }
                return strings;
            }
            case 3: {
                Cursor programmeCursor = DBUtil.query(this.dao.db, this.statement, false, null);
                try {
                    // Each column is looked up by name once, before the loop;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the query does not
                    // return that column.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(programmeCursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "channelId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "description");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "startMillis");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "endMillis");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "category");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(programmeCursor, "iconUrl");
                    ArrayList arrayList = new ArrayList(programmeCursor.getCount());
                    while (programmeCursor.moveToNext()) {
                        // id, channelId and title are read without a null check; description,
                        // category and iconUrl turn SQL NULL into Java null, and both millis
                        // columns are read as longs.
                        arrayList.add(new ProgrammeEntity(
                                programmeCursor.getString(columnIndexOrThrow),
                                programmeCursor.getString(columnIndexOrThrow2),
                                programmeCursor.getString(columnIndexOrThrow3),
                                programmeCursor.isNull(columnIndexOrThrow4) ? null : programmeCursor.getString(columnIndexOrThrow4),
                                programmeCursor.getLong(columnIndexOrThrow5),
                                programmeCursor.getLong(columnIndexOrThrow6),
                                programmeCursor.isNull(columnIndexOrThrow7) ? null : programmeCursor.getString(columnIndexOrThrow7),
                                programmeCursor.isNull(columnIndexOrThrow8) ? null : programmeCursor.getString(columnIndexOrThrow8)
                        ));
                    }
                    return arrayList;
                }
                finally {
                    programmeCursor.close();
                }
            }
            default:
                // Same row mapping as kind 3; this branch serves kind 4 and any other value not
                // listed above.
                Cursor cursor3 = DBUtil.query(this.dao.db, this.statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor3, "channelId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor3, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor3, "description");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor3, "startMillis");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor3, "endMillis");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor3, "category");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor3, "iconUrl");
                    ArrayList arrayList = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        arrayList.add(new ProgrammeEntity(
                                cursor3.getString(columnIndexOrThrow),
                                cursor3.getString(columnIndexOrThrow2),
                                cursor3.getString(columnIndexOrThrow3),
                                cursor3.isNull(columnIndexOrThrow4) ? null : cursor3.getString(columnIndexOrThrow4),
                                cursor3.getLong(columnIndexOrThrow5),
                                cursor3.getLong(columnIndexOrThrow6),
                                cursor3.isNull(columnIndexOrThrow7) ? null : cursor3.getString(columnIndexOrThrow7),
                                cursor3.isNull(columnIndexOrThrow8) ? null : cursor3.getString(columnIndexOrThrow8)
                        ));
                    }
                    return arrayList;
                }
                finally {
                    cursor3.close();
                }
        }
    }

    // Queries that are not released in call() are released here.
    @Override
    public void finalize() throws Throwable {
        // Kind 2 falls through to default because call() has already released that query.
        switch (kind) {
            case 0: {
                statement.release();
                break;
            }
            case 1: {
                statement.release();
                break;
            }
            case 3: {
                statement.release();
                break;
            }
            case 4: {
                statement.release();
                break;
            }
            default: {
                super.finalize();
                break;
            }
        }
    }
}
