// Binding: kotlin.ResultKt under its lost short name, for Java callers: L = throwOnFailure,
// n = createFailure.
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
}
