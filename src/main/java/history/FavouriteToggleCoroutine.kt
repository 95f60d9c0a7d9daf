package history

import app.xtream.model.SavedItem
import kotlinx.coroutines.CoroutineScope

/**
 * The favourites toggle (g0_2 block 23): saves [item] for the active profile, or removes it when
 * it is already saved.
 */
fun FavouriteToggleCoroutine(
    viewModel: HistoryViewModel,
    item: SavedItem,
): suspend CoroutineScope.() -> Unit = {
    viewModel.savedItems.toggleSaved(item.type, item.itemId, item.name, item.poster)
}
