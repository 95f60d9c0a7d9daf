package app.guide

import s.d1_2

class ScrollOffset(
    private val targetIndex: Int,
    private val scrollState: d1_2,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val offset = o as t2.b_2
        val scrollValue = scrollState.a.k()
        // The position is relative to the current scroll value, e.g. target 10 with scroll value 4
        // gives 6.
        val position = t7.e_2.a(targetIndex - scrollValue, offset.L(verticalOffset))
        return t2.h_2(position)
    }
}
