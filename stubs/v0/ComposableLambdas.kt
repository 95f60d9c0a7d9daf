// Binding: compose-runtime's ComposableLambdaImpl (composableLambdaInstance) and rememberComposableLambda under their lost short names.
package v0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda

/** A composable-lambda holder built once (composableLambdaInstance(key, tracked, block)). */
class a_2(key: Int, tracked: Boolean, block: Any) : Function2<Composer, Int, Unit>, Function4<Any?, Any?, Composer, Int, Unit> {
    private val lambda: ComposableLambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }

    /** The two-parameter form (a lazy list's item content: scope, index). */
    override fun invoke(first: Any?, second: Any?, composer: Composer, changed: Int) {
        lambda.invoke(first, second, composer, changed)
    }
}

object f_2 {
    /** rememberComposableLambda(key, tracked = true, block) */
    @Suppress("UNCHECKED_CAST")
    fun b(key: Int, block: Any, composer: Composer): ComposableLambda {
        val remembered: @Composable () -> ComposableLambda = { rememberComposableLambda(key, true, block) }
        return (remembered as Function2<Composer, Int, ComposableLambda>).invoke(composer, 0)
    }
}
