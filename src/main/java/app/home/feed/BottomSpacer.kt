/*
 * Draws a fixed 56 dp empty Spacer; HomeContent adds it under the "footer" key as the last item of
 * the feed.
 */
package app.home.feed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BottomSpacer {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(Modifier.height(56.dp))
    }
}
