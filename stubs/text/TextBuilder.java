// Binding: the shrinker's outlined StringBuilder start (a, b, c, d, e appended in turn) under its lost short name.
package text;

public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder start(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
