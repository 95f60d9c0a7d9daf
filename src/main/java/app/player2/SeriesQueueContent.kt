/*
 * Lists a series queue's episodes and marks the row at startIndex; selecting a row reports its
 * index through onSelect.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.player.CollectionTypeSelector

@Composable
fun SeriesQueueContent(
    queue: SeriesQueue,
    startIndex: Int,
    focusRequester: FocusRequester,
    onSelect: (Int) -> Unit,
) {
    LazyColumn {
        itemsIndexed(queue.episodes) { index, ep ->
            val isCurrent = index == startIndex
            // Only the startIndex row takes the requester, so requesting focus lands on the
            // current episode.
            val focused = if (index == startIndex) Modifier.focusRequester(focusRequester) else Modifier
            CollectionTypeSelector(ep, isCurrent, focused) { onSelect(index) }
        }
    }
}
