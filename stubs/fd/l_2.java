// Binding: kotlin.text.StringsKt under its lost short name, for Java callers: j0 = contains(char),
// I0 = take, s0 = isBlank, K0 = trim.
package fd;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {
    }

    public static boolean j0(CharSequence text, char ch) {
        return StringsKt.contains(text, ch, false);
    }

    public static String I0(int count, String text) {
        return StringsKt.take(text, count);
    }

    public static boolean s0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence K0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
