// Binding: compose-runtime's StateFlow.collectAsState() under its lost short name.
package o9

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

object a_2 {
    private val collect: @Composable (StateFlow<Any?>) -> State<Any?> = { it.collectAsState() }

    @Suppress("UNCHECKED_CAST")
    fun <T> x(flow: StateFlow<T>, composer: Composer): State<T> =
        (collect as Function3<StateFlow<T>, Composer, Int, State<T>>).invoke(flow, composer, 0)
}
