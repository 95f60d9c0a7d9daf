// Binding: an R8 outline class under a lost name: orDefault(id, prefix) is the string concatenation
// prefix + id.
package app.helpers;

public final class ComposeHelper {
    private ComposeHelper() {
    }

    public static String orDefault(int id, String prefix) {
        return prefix + id;
    }
}
