// Binding: compose-ui's stringResource(id) under its lost name, for Java callers that pass the
// composer first.
@file:JvmName("StringRes")

package resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

@Suppress("UNCHECKED_CAST")
fun get(composer: Composer, id: Int): String {
    val read: @Composable () -> String = { stringResource(id) }
    return (read as Function2<Composer, Int, String>).invoke(composer, 0)
}
