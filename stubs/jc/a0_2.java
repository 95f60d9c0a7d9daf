// Binding: kotlin.Unit's instance under its lost short name.
package jc;

public final class a0_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private a0_2() {
    }
}
