package app.category;

import migrations.MigrationBase;

import sql.SqlDatabase;

public final class AddSortOrderMigration extends MigrationBase {
    public AddSortOrderMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(SqlDatabase database) {
        // Existing category rows need a value for a NOT NULL column, so DEFAULT 0 fills them.
        database.execSQL("ALTER TABLE categories ADD COLUMN sortOrder INTEGER NOT NULL DEFAULT 0");
    }
}
