package app.category;

import android.database.Cursor;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One callable serves several queries, chosen by kind. Kind 0 reads a boolean from the first
 * column of the first row. Every other kind maps each row to a SavedItemRow.
 */
public final class SavedItemsCallable implements Callable {
    public final int kind;
    public final androidx.room.RoomSQLiteQuery params;
    public final SavedItemsDatabaseHolder owner;

    public SavedItemsCallable(SavedItemsDatabaseHolder owner, androidx.room.RoomSQLiteQuery params, int kind) {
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
                Cursor cursor = t7.e_2.T(database, query);
                try {
                    // An empty result gives FALSE, never null, and any non-zero int counts as
                    // true.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    // Only kind 0 calls query.l() here. Kinds 1 and 2 reach it from finalize
                    // instead, so each kind hits l() on one path only. Don't add it to both.
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                Cursor cursor = t7.e_2.T(database, this.params);
                try {
                    // Columns are looked up by name, so the SELECT may list them in any order.
                    int profileIdIndex = p1.c_2.L(cursor, "profileId");
                    int keyIndex = p1.c_2.L(cursor, "key");
                    int typeIndex = p1.c_2.L(cursor, "type");
                    int itemIdIndex = p1.c_2.L(cursor, "itemId");
                    int nameIndex = p1.c_2.L(cursor, "name");
                    int posterIndex = p1.c_2.L(cursor, "poster");
                    int addedAtIndex = p1.c_2.L(cursor, "addedAt");
                    ArrayList rows = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only poster is checked for SQL NULL. The other columns are read as they
                        // are.
                        rows.add(new SavedItemEntity(cursor.getLong(addedAtIndex), cursor.getString(profileIdIndex), cursor.getString(keyIndex), cursor.getInt(itemIdIndex), cursor.getString(typeIndex), cursor.getString(nameIndex), cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex)));
                    }
                    return rows;
                } finally {
                    cursor.close();
                }
            }
            default: {
                IptvDatabase_Impl database = (IptvDatabase_Impl) this.owner.database;
                Cursor cursor = t7.e_2.T(database, this.params);
                try {
                    int profileIdIndex = p1.c_2.L(cursor, "profileId");
                    int keyIndex = p1.c_2.L(cursor, "key");
                    int typeIndex = p1.c_2.L(cursor, "type");
                    int itemIdIndex = p1.c_2.L(cursor, "itemId");
                    int nameIndex = p1.c_2.L(cursor, "name");
                    int posterIndex = p1.c_2.L(cursor, "poster");
                    int addedAtIndex = p1.c_2.L(cursor, "addedAt");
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
        // These cases don't match call(). Kinds 1 and 2 both call l() here, while any other kind,
        // 0 included, goes to super.finalize().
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
