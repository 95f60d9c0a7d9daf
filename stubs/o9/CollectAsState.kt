// Binding: compose-runtime's StateFlow.collectAsState() under its lost short name.
package o9

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

object a_2 {
    @Suppress("UNCHECKED_CAST")
    fun <T> x(flow: StateFlow<T>, composer: Composer): State<T> {
        val collect: @Composable () -> State<T> = { flow.collectAsState() }
        return (collect as Function2<Composer, Int, State<T>>).invoke(composer, 0)
    }
}
