/*
 * Draws one card of a lazy row or grid. Invoking it with an index casts the item at that index to
 * the type its kind expects, then draws the matching card. For every kind but the season chips,
 * the payload is a callback that gets the clicked item itself. The chips instead share a mutable
 * int state: they read it to mark the selected chip and write it on click. If the kind does not
 * match the list contents, the item cast throws when the card is composed.
 */
package app.home.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.detail.RelatedItem
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.ProgressItem
import app.xtream.model.Series
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip
import com.veltevan.tv.ui.components.TvLiveCard
import com.veltevan.tv.ui.components.TvPosterCard
import com.veltevan.tv.ui.components.TvProgressCard

/**
 * Item content for the lazy rows and grids: [kind] picks the card drawn for
 * `items[index]`. [payload] is the click callback, or the selected-season
 * state for the season chips.
 */
class CardBuilder(
    val items: List<*>,
    val payload: Any?,
    val kind: Int,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        // Kinds 1 to 8 differ only in the item type and the subtitle they pass to the card. Any
        // value outside 0 to 8, negative ones included, falls through to the season chip branch.
        when (this.kind) {
            0 -> {
                // Kind 0 treats each item as a whole row of posters and passes the same callback
                // to posterRow.
                val row = this.items[index] as List<*>
                posterRow(row as List<PosterUi>, this.payload as (Any?) -> Unit)
            }
            1 -> {
                val cb = this.payload as (Any?) -> Unit
                val item = this.items[index] as PosterUi
                // Remembering the lambda, keyed on the callback and the item, keeps the same
                // onClick instance across recompositions until either of them changes.
                val onClick = remember(cb, item) { { cb(item) } }
                TvPosterCard(item.title, item.image, item.subtitle, item.id, onClick)
            }
            2 -> {
                val cb = this.payload as (Any?) -> Unit
                val item = this.items[index] as RelatedItem
                val onClick = remember(cb, item) { { cb(item) } }
                TvPosterCard(item.title, item.image, item.subtitle, item.id, onClick)
            }
            3 -> {
                val cb = this.payload as (Any?) -> Unit
                // Example: position 30 000 of duration 120 000 gives 0.25. A position past the end
                // clamps to 1, and a zero or negative duration shows 0.
                val item = this.items[index] as ProgressItem
                // Watched fraction; no progress when the duration is unknown
                val prog = if (item.duration > 0L) {
                    (item.position.toFloat() / item.duration).coerceIn(0f, 1f)
                } else {
                    0f
                }
                val onClick = remember(cb, item) { { cb(item) } }
                TvProgressCard(item.title, item.posterUrl, null, prog, item.contentId, onClick)
            }
            4 -> {
                val cb = this.payload as (Any?) -> Unit
                val channel = this.items[index] as LiveChannel
                val onClick = remember(cb, channel) { { cb(channel) } }
                TvLiveCard(channel.name, channel.num, channel.icon, channel.streamId, onClick)
            }
            5 -> {
                val cb = this.payload as (Any?) -> Unit
                val m = this.items[index] as Movie
                // Kinds 5 and 6 put the rating under the title. Kinds 7 and 8 show a fixed
                // content-type label instead.
                val sub = formatRating(m.rating5)
                val onClick = remember(cb, m) { { cb(m) } }
                TvPosterCard(m.name, m.icon, sub, m.streamId, onClick)
            }
            6 -> {
                val cb = this.payload as (Any?) -> Unit
                val s = this.items[index] as Series
                val sub = formatRating(s.rating5)
                val onClick = remember(cb, s) { { cb(s) } }
                TvPosterCard(s.name, s.cover, sub, s.seriesId, onClick)
            }
            7 -> {
                val cb = this.payload as (Any?) -> Unit
                val s = this.items[index] as Series
                val sub = stringResource(R.string.content_type_series)
                val onClick = remember(cb, s) { { cb(s) } }
                TvPosterCard(s.name, s.cover, sub, s.seriesId, onClick)
            }
            8 -> {
                val cb = this.payload as (Any?) -> Unit
                val m = this.items[index] as Movie
                val sub = stringResource(R.string.content_type_movie)
                val onClick = remember(cb, m) { { cb(m) } }
                TvPosterCard(m.name, m.icon, sub, m.streamId, onClick)
            }
            else -> {
                // This branch reads the items as season numbers and the payload as the selected
                // season. With items 1, 2, 3 and state 2, only the second chip is selected.
                // Tapping chip 3 writes 3, so every chip reading the state recomposes.
                val state = this.payload as MutableIntState
                val n = (this.items[index] as Number).toInt()
                val text = stringResource(R.string.tv_detail_season, n)
                val selected = n == state.intValue
                val onClick = remember(state, n) { { state.intValue = n } }
                TvChip(text, selected, onClick)
            }
        }
    }
}
