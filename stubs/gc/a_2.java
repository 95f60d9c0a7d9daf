// Binding: dagger.internal.DoubleCheck.provider under its lost short name.
package gc;

public final class a_2 {
    private a_2() {
    }

    public static <T> dagger.internal.Provider<T> a(dagger.internal.Provider<T> provider) {
        return dagger.internal.DoubleCheck.provider(provider);
    }
}
