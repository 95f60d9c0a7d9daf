package library

import androidx.lifecycle.ViewModel
import app.playlist.SavedItemRepository
import app.playlist.SyncRepository
import app.playlist.WatchProgressRepository
import app.strings.StringResolver

/**
 * The library screen's model (catalogue, watch progress, saved items). No screen piece in the tree
 * reads a member of it yet, so it holds only what the component hands it.
 */
class LibraryViewModel internal constructor(
    val catalog: SyncRepository,
    val watchProgress: WatchProgressRepository,
    internal val savedItems: SavedItemRepository,
    val strings: StringResolver,
) : ViewModel()
