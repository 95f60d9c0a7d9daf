// Binding: kotlin.ResultKt under its lost short name, for Java callers: L = throwOnFailure,
// n = createFailure; and compose-ui-unit's TextUnit pack(unitType, value) as E.
package a;

public final class a_2 {
    private a_2() {
    }

    public static void L(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Object n(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** A TextUnit's packed form: the unit type (1 shl 32 sp, 2 shl 32 em) in the high bits, the value's float bits low. */
    public static long E(long unitType, float value) {
        return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
