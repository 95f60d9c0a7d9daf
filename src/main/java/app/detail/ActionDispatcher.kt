/*
 * Packs several unrelated one-argument callbacks into one function object. kind picks the branch,
 * first and second are the values captured at construction, and p1 is the argument the caller
 * supplies. Each branch casts those three values to the types it expects, so a kind built with the
 * wrong payload throws ClassCastException when it is called. Every branch except the last returns
 * Unit. The last branch returns whatever the refresh call it forwards to returns.
 */
package app.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import app.cards.CatalogRowItem
import app.category.StreamDao
import app.category.StreamSync
import app.model.ContentRow
import app.playback.ResultMapper
import app.player2.PlayerViewModel
import app.search.SearchViewModel
import com.veltevan.tv.app.detail.detail.PickerState
import com.veltevan.tv.app.detail.detail.handOnPickerState
import app.playlist.SyncRepository
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ActionDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val list = (first as ContentRow).items
                val state = second as MutableIntState
                val scope = p1 as LazyListScope
                // Each row item becomes a CatalogRowItem that shares the same int state.
                // ResultMapper(8) is passed as the item key function.
                scope.items(list, key = ResultMapper(8) as (Any?) -> Any) { item -> CatalogRowItem(item, state) }
            }
            1 -> {
                // Cancels a runnable posted earlier to the playback controller's main handler.
                // Removing a runnable that was never posted does nothing.
                val runnable = second as Runnable
                (first as app.playback.PlaybackController).mainHandler.removeCallbacks(runnable)
            }
            2 -> {
                val controller = first as PlayerViewModel
                val speedOut = second as MutableFloatState
                val chosen = p1 as String?
                val speed = chosen?.toFloatOrNull()
                // Text that does not parse, such as "fast" or null, leaves the state and both
                // players untouched. "1.5" sets the state and both players to 1.5f.
                if (speed != null) {
                    speedOut.floatValue = speed
                    controller.playbackController?.let { it.player.setPlaybackSpeed(speed) }
                    // runCatching swallows any failure from the second player. The state and the
                    // first player's speed, already set, stay as they are.
                    controller.vlcPlayer?.let { holder ->
                        runCatching { holder.mediaPlayer.setRate(speed) }
                    }
                }
            }
            3 -> {
                val controller = first as PlayerViewModel
                val ticksOut = second as MutableLongState
                // p1 is an absolute target that is turned into a relative seek. At 10000 with a
                // target of 25000, this seeks by 15000.
                controller.seekBy((p1 as Long) - controller.getCurrentPosition())
                // The state takes the position read back after the seek, not p1 itself.
                ticksOut.longValue = controller.getCurrentPosition()
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val progress = first as Ref.ObjectRef<PickerState>
                @Suppress("UNCHECKED_CAST")
                val onDone = second as (Any?) -> Any?
                val selected = p1 as Int
                // The shared Ref is updated before the handoff, so handOnPickerState sees the new
                // selectedIndex.
                progress.element = progress.element.copy(selectedIndex = selected)

                SyncRepository.handOnPickerState(progress, onDone, 12)
            }
            5 -> {
                val sink = first as SearchViewModel
                @Suppress("UNCHECKED_CAST")
                val currentValue = second as State<String>
                val typed = p1 as Char

                // Appends the typed character to the current query, so "ab" plus 'c' becomes
                // "abc".
                sink.onQueryChange(currentValue.value + typed)
            }
            else -> {
                // Forwards first as the DAO, a fixed source string, second as the other string and
                // p1 as the continuation. The result is returned directly instead of Unit.
                return (StreamSync.Companion::refreshIfChanged as (StreamDao, String, String, Continuation<*>) -> Any?)(
                    first as StreamDao,
                    "xtream",
                    second as String,
                    p1 as Continuation<*>,
                )
            }
        }
        return Unit
    }
}
