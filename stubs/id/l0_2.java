// Binding: kotlinx.coroutines.Dispatchers under its lost short name: a = Default.
package id;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class l0_2 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    private l0_2() {
    }
}
