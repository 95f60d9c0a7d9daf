// Binding: kotlin.Result's helpers under their lost outline name: L is throwOnFailure, n is createFailure.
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
