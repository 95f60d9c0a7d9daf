/*
 * Fills a lazy list scope with one chip per day offset, each rendered by DayChipContent from
 * startMillis and the shared selectedDay state.
 */
package app.guide

import app.home.feed.ListItemAccessor
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState

class DayTabs(
    private val startMillis: Long,
    private val selectedDay: MutableIntState,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val scope = o as LazyListScope
        // Seven offsets: yesterday, today and the five days after.
        val days = (-1..5).toList()
        val size = days.size
        val contentType = ListItemAccessor(8, days)
        val dayChips = DayChipContent(days, startMillis, selectedDay)
        val content = v0.a_2(-632812321, true, dayChips)
        (scope as LazyListScope).R(size, null, contentType, content)
        return Unit
    }
}
