package history

import androidx.lifecycle.ViewModel
import app.playlist.SavedItemRepository

/**
 * The history screen's model over the saved items. No screen piece in the tree reads a member of
 * it yet, so it holds only what the component hands it.
 */
class HistoryViewModel internal constructor(
    internal val savedItems: SavedItemRepository,
) : ViewModel()
