// Binding: Compose runtime's ComposerImpl and CompositionLocalProvider under their lost short names.
package n0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue

typealias r_2 = Composer

object d_2 {
    private val provider: @Composable (Array<ProvidedValue<*>>, @Composable () -> Unit) -> Unit =
        { values, content -> CompositionLocalProvider(*values, content = content) }

    /** CompositionLocalProvider(values) { content }, lowered: the composer is passed by hand. */
    @Suppress("UNCHECKED_CAST")
    fun b(values: Array<ProvidedValue<*>>, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        (provider as Function4<Array<ProvidedValue<*>>, Function2<Composer, Int, Any?>, Composer, Int, Unit>)
            .invoke(values, content, composer, changed)
    }
}
