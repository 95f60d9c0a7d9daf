// Binding: the lowered call TvRootKt.TvRoot(null, composer, 0, 1) (TvRoot with its default view model), with the composer passed by hand.
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.veltevan.tv.ui.TvRoot

object TvRootContent {
    private val root: @Composable () -> Unit = { TvRoot() }

    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        (root as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
