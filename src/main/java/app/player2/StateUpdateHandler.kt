/*
 * Turns callback arguments into writes on one shared MutableState, with the branch fixed at
 * construction choosing the cast: a sheet spec, a string, or a focus state's flag; branch 21
 * instead reads the state as categories and emits one row for each.
 */
package app.player2

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.xtream.model.Category
// Writes the callback argument into [state]; [branch] picks how the argument is read.
internal class StateUpdateHandler(private val state: MutableState<*>, private val branch: Int) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(t: Any?): Any {
        val target = state as MutableState<Any?>
        // Only 6, 7, 14 and 21 are named; any other value takes the focus-state path, so an
        // argument of the wrong type throws ClassCastException.
        when (branch) {
            6 -> target.value = t as SelectionItem
            7 -> target.value = t as String
            14 -> target.value = t as String
            21 -> {
                val scope = t as LazyListScope
                val categories = target.value as List<Category>
                // Rows are keyed by category id, so ids must be unique within the list.
                scope.items(categories, key = { it.id }) { cat ->
                    Text(cat.name, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                        modifier = Modifier.heightIn(min = 40.dp).padding(horizontal = 10.dp, vertical = 10.dp))
                }
            }
            else -> target.value = (t as FocusState).isFocused
        }
        return Unit
    }
}
