// Binding: the coroutine-suspended marker (kotlin.coroutines.intrinsics) under its lost short name.
package oc;

public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
