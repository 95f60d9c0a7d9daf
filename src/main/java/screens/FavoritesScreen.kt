/*
 * Shows the active profile's saved items as an adaptive poster grid, read from the savedItems flow
 * of HistoryViewModel. Each card sends a click to the movie, series or live TV callback by the
 * item's type. Each Remove chip launches FavouriteToggleCoroutine for its item in the view model's
 * own scope. When the list is empty, the screen shows a message and a browse-live button in place
 * of the count and grid.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.xtream.model.ItemType
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip
import com.veltevan.tv.ui.components.TvPosterCard
import history.FavouriteToggleCoroutine
import history.HistoryViewModel
import kotlinx.coroutines.launch

/**
 * The active profile's saved items, newest first: a movie or series opens its page, a channel
 * leads to live TV, and Remove takes the item off the list. With nothing saved it offers live TV.
 */
@Composable
fun FavoritesScreen(
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (Int) -> Unit,
    onBrowseLive: () -> Unit,
    viewModel: HistoryViewModel = viewModel(),
) {
    // Until the flow emits, the list is the empty default, so the empty branch is what composes
    // first.
    val saved by viewModel.savedItems.savedItems.collectAsState(emptyList())
    Column(Modifier.fillMaxSize().padding(start = 120.dp, top = 96.dp, end = 48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.tv_nav_favorites), color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        if (saved.isEmpty()) {
            Text(stringResource(R.string.favorites_empty), color = Color.White.copy(alpha = 0.7f), fontSize = 18.sp)
            Button(onBrowseLive) { Text(stringResource(R.string.favorites_browse_live)) }
            // Ending the Column's content lambda here keeps the count line and the grid out of the
            // composition when nothing is saved.
            return@Column
        }
        // The size is both the plural selector and the format argument: 1 item picks the singular
        // form with 1 in it.
        Text(pluralStringResource(R.plurals.favorites_count, saved.size, saved.size), color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        // Columns are as many as fit at a minimum of 168dp with 16dp gaps: 700dp gives
        // (700+16)/(168+16) = 3 columns. The bottom padding lets the last row scroll clear of the
        // edge.
        LazyVerticalGrid(
            GridCells.Adaptive(168.dp),
            contentPadding = PaddingValues(bottom = 56.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // Keys tie each card to its item when a removal shifts the rest. Keys must be unique
            // in the list, or the grid throws.
            items(saved, key = { it.key }) { item ->
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    TvPosterCard(item.name, item.poster, null, item.itemId) {
                        // A channel calls onBrowseLive without its id, so it opens live TV in
                        // general.
                        when (item.type) {
                            ItemType.MOVIE -> onMovieClick(item.itemId)
                            ItemType.SERIES -> onSeriesClick(item.itemId)
                            ItemType.CHANNEL -> onBrowseLive()
                        }
                    }
                    TvChip(stringResource(R.string.favorites_remove), false) {
                        // The view model's scope keeps the removal running after this card leaves
                        // the composition, which it does once the list updates.
                        viewModel.viewModelScope.launch(block = FavouriteToggleCoroutine(viewModel, item))
                    }
                }
            }
        }
    }
}
