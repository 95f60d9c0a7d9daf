// Binding: androidx.room.SharedSQLiteStatement under its lost short name, with its lost member
// names (e = createQuery, a = acquire, f = release) handing on.
package k7;

public abstract class e0_2 extends androidx.room.SharedSQLiteStatement {
    public e0_2(androidx.room.RoomDatabase database) {
        super(database);
    }

    public abstract String e();

    @Override
    protected final String createQuery() {
        return e();
    }

    public final e7.j_2 a() {
        return new e7.j_2(acquire());
    }

    public final void f(e7.j_2 bound) {
        release(bound.statement);
    }
}
