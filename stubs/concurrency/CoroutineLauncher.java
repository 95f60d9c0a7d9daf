// Binding: kotlinx.coroutines' launch (BuildersKt.launch, defaults masked) under another lost name,
// for Java callers; it hands on to id.c0_2.t.
package concurrency;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return id.c0_2.t(scope, context, start, block, mask);
    }
}
