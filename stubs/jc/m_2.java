// Binding: kotlin.Result's exceptionOrNull under its lost short name, for Java callers.
package jc;

public final class m_2 {
    private m_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
