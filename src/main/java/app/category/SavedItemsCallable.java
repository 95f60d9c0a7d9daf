/*
 * Runs a caller-built RoomSQLiteQuery on the owner's database and, depending on kind, maps the
 * cursor to a Boolean (kind 0) or to a list of SavedItemEntity rows (any other kind). Kind 0
 * releases its query inside call(). Kinds 1 and 2 release it only from finalize(), so their query
 * stays usable across repeated call() invocations until the object is collected.
 */
package app.category;

import android.database.Cursor;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SavedItemsCallable implements Callable {
    /**
     * 0 selects the Boolean read, and every other value selects the list read. Only 1 and 2 get
     * their query released in finalize().
     */
    public final int kind;
    public final androidx.room.RoomSQLiteQuery params;
    public final SavedItemDao owner;

    public SavedItemsCallable(SavedItemDao owner, androidx.room.RoomSQLiteQuery params, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                androidx.room.RoomSQLiteQuery query = this.params;
                // Passing false means the cursor is not first copied into memory, and null passes
                // no cancellation signal.
                Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Only the first column of the first row counts. A non-zero int such as 1 or 5
                    // gives TRUE, 0 gives FALSE, and an empty result also gives FALSE.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    // Releasing the query here, after the cursor is closed, is why finalize() has
                    // nothing to release for kind 0.
                    query.release();
                }
            }
            case 1: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, this.params, false, null);
                try {
                    // Columns are found by name, so the query may return them in any order. A
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
                    int profileIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int keyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int itemIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
                    int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int posterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster");
                    int addedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                    // getCount() only presizes the list. Rows are appended as the cursor moves
                    // forward from before the first row, so an empty result gives an empty list,
                    // not null.
                    ArrayList rows = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes addedAt first, then profileId, key, itemId, type,
                        // name and poster, an order that differs from the lookups above. Only
                        // poster is checked for SQL NULL.
                        rows.add(new SavedItemEntity(cursor.getLong(addedAtIndex), cursor.getString(profileIdIndex), cursor.getString(keyIndex), cursor.getInt(itemIdIndex), cursor.getString(typeIndex), cursor.getString(nameIndex), cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex)));
                    }
                    return rows;
                } finally {
                    cursor.close();
                }
            }
            // Kind 2 and every other unmatched value run the same mapping as kind 1.
            default: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, this.params, false, null);
                try {
                    int profileIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int keyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int itemIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
                    int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int posterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster");
                    int addedAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                    ArrayList rows = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        rows.add(new SavedItemEntity(cursor.getLong(addedAtIndex), cursor.getString(profileIdIndex), cursor.getString(keyIndex), cursor.getInt(itemIdIndex), cursor.getString(typeIndex), cursor.getString(nameIndex), cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex)));
                    }
                    return rows;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kinds 1 and 2 never release their query in call(), so it is released here once the
        // object is collected. Kind 0 and any other kind only defer to Object.finalize().
        switch (this.kind) {
            case 1:
                this.params.release();
                break;
            case 2:
                this.params.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
