// Binding: kotlinx-coroutines' stateIn, combine and SharingStarted.WhileSubscribed under the lost names app.profile.ProfileViewModel calls.
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** FlowKt's stateIn facade. */
object CoroutineRunner {
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)
}

/** combine(flow1, flow2, transform). */
@Suppress("FunctionName")
fun <A, B, R> CombinedFlow(flow1: Flow<A>, flow2: Flow<B>, transform: suspend (A, B) -> R): Flow<R> =
    combine(flow1, flow2, transform)

/** SharingStarted.WhileSubscribed with the given stop timeout in milliseconds. */
object SharingStarted2 {
    fun whileSubscribed(stopTimeoutMillis: Int): SharingStarted = SharingStarted.WhileSubscribed(stopTimeoutMillis.toLong())
}
