// Binding: androidx.sqlite.db.SupportSQLiteStatement under its lost short name, with its lost
// member names (i = bindString, d = executeUpdateDelete, b = executeInsert) handing on.
package e7;

public final class j_2 {
    public final androidx.sqlite.db.SupportSQLiteStatement statement;

    public j_2(androidx.sqlite.db.SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void i(int index, String value) {
        statement.bindString(index, value);
    }

    public int d() {
        return statement.executeUpdateDelete();
    }

    public long b() {
        return statement.executeInsert();
    }
}
