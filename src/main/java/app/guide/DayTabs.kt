package app.guide

import app.home.feed.ListItemAccessor as ItemContentType
import n0.f1_2
import y.q_2

class DayTabs(
    private val startMillis: Long,
    private val selectedDay: f1_2,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val scope = o as q_2
        // Seven day offsets, -1 through 5; DayChipContent labels -1 as yesterday, 0 as today and
        // formats the rest.
        val days = (-1..5).toList()
        val size = days.size
        val contentType = ItemContentType(8, days)
        val dayChips = DayChipContent(days, startMillis, selectedDay)
        val content = v0.a_2(-632812321, true, dayChips)
        (scope as y.i).R(size, null, contentType, content)
        return Unit
    }
}
