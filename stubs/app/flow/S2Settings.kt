// Binding: kotlinx.coroutines.flow's SharingStarted companion (u0_2: a = Eagerly, a(mask) =
// WhileSubscribed with the usual 5 s stop timeout) and combine of two flows (h0_2) under their lost
// names, for the settings view model (issue 16).
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine

object u0_2 {
    val a: SharingStarted get() = SharingStarted.Eagerly

    @Suppress("UNUSED_PARAMETER")
    fun a(mask: Int): SharingStarted = SharingStarted.WhileSubscribed(5_000)
}

fun <A, B, R> h0_2(first: Flow<A>, second: Flow<B>, transform: suspend (A, B) -> R): Flow<R> = combine(first, second, transform)
