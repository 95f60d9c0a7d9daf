/*
 * Builds the update statement for one IptvDatabase table from TableInsertAdapter's TABLES, COLUMNS
 * and KEYS. Every column is set again, and the WHERE clause matches the key columns. bind reuses
 * TableInsertAdapter.values, so the new values and the key values come from one array.
 */
package app.category;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The update half of each upsert adapter of IptvDatabase: rewrites the row with the entity's
 * primary key. The kinds are those of TableInsertAdapter.
 */
public final class TableUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public TableUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        String[] columns = TableInsertAdapter.COLUMNS[kind];
        StringBuilder sql = new StringBuilder("UPDATE OR ABORT `").append(TableInsertAdapter.TABLES[kind]).append("` SET ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "`" : ",`").append(columns[i]).append("` = ?");
        }
        int[] keys = TableInsertAdapter.KEYS[kind];
        for (int i = 0; i < keys.length; i++) {
            // For kind 6 this appends WHERE `profileId` = ? AND `key` = ?, because KEYS holds
            // positions into COLUMNS.
            sql.append(i == 0 ? " WHERE `" : " AND `").append(columns[keys[i]]).append("` = ?");
        }
        return sql.toString();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        Object[] values = TableInsertAdapter.values(kind, entity);
        for (int i = 0; i < values.length; i++) {
            TableInsertAdapter.bindValue(statement, i + 1, values[i]);
        }
        int[] keys = TableInsertAdapter.KEYS[kind];
        for (int i = 0; i < keys.length; i++) {
            // The key placeholders follow the SET ones: kind 6 has seven columns, so its keys bind
            // to ?8 and ?9 from values[1] and values[2].
            TableInsertAdapter.bindValue(statement, values.length + i + 1, values[keys[i]]);
        }
    }
}
