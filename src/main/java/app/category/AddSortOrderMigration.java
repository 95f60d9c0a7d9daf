/*
 * Room migration that adds an integer sortOrder column to the categories table; because of the
 * column default, rows that already exist get 0.
 */
package app.category;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddSortOrderMigration extends Migration {
    /**
     * The start and end schema versions come from the caller instead of being fixed here.
     */
    public AddSortOrderMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE categories ADD COLUMN sortOrder INTEGER NOT NULL DEFAULT 0");
    }
}
