// Binding: Compose runtime's ComposerImpl and CompositionLocalProvider under their lost short names.
package n0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidedValue

typealias r_2 = Composer

object d_2 {
    /** CompositionLocalProvider(values) { content }, lowered: the composer is passed by hand. */
    @OptIn(InternalComposeApi::class)
    fun b(values: Array<ProvidedValue<*>>, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        composer.startProviders(values)
        content.invoke(composer, (changed shr 3) and 14)
        composer.endProviders()
    }
}
