/*
 * Lists a sheet's options as (id, label) pairs and marks the one whose id matches the sheet's
 * selectedId; tapping a row reports its id to the sheet first, then calls onSelect.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.player.optionItem

@Composable
fun OptionSheetContent(
    options: List<Pair<String, String>>,
    spec: SheetSpec,
    focusRequester: FocusRequester,
    onSelect: () -> Unit,
) {
    LazyColumn {
        itemsIndexed(options) { index, option ->
            val isSelected = option.first == spec.selectedId
            // Since && binds tighter than ||, the requester goes to the selected row, or to row 0
            // when selectedId is null, so requesting focus lands on a sensible row.
            val focusModifier = if (isSelected || spec.selectedId == null && index == 0) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            }
            optionItem(
                text = option.second,
                isSelected = isSelected,
                modifier = focusModifier,
                onClick = {
                    spec.onSelect(option.first)
                    onSelect()
                },
            )
        }
    }
}
