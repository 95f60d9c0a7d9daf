/*
 * Builds an IntOffset for the given density: x is targetIndex minus the current scrollState.value,
 * and y is verticalOffset rounded to pixels. Packing and then unpacking leaves both ints
 * unchanged.
 */
package app.guide

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.util.packInts
import androidx.compose.ui.util.unpackInt1
import androidx.compose.ui.util.unpackInt2

class ScrollOffset(
    private val targetIndex: Int,
    private val scrollState: ScrollState,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val offset = o as Density
        val scrollValue = scrollState.value
        // Example: targetIndex 300 and scroll 120 give x 180.
        val position = packInts(targetIndex - scrollValue, with(offset) { verticalOffset.roundToPx() })
        return IntOffset(unpackInt1(position), unpackInt2(position))
    }
}
