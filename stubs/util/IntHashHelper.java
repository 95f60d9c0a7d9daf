// Binding: the shrinker's outlined data-class hash step, (acc + hash(value)) * factor, under its lost short name.
package util;

public final class IntHashHelper {
    private IntHashHelper() {
    }

    public static int combine(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }
}
