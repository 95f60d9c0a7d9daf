// Binding: kotlin.ResultKt.throwOnFailure (a suspend body's resume check) under its lost short name.
package result;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
