// Binding: dagger.hilt.EntryPoints.get under its lost short name (arguments in the other order).
package u7;

public final class a_2 {
    private a_2() {
    }

    public static <T> T h(Class<T> entryPoint, Object component) {
        return dagger.hilt.EntryPoints.get(component, entryPoint);
    }
}
