// Binding: androidx.room.RoomDatabase under its lost short name, with its lost member names
// (c = beginTransaction, p = setTransactionSuccessful, j = endTransaction) handing on.
package z6;

public abstract class n_2 extends androidx.room.RoomDatabase {
    public final void c() {
        beginTransaction();
    }

    public final void p() {
        setTransactionSuccessful();
    }

    public final void j() {
        endTransaction();
    }
}
