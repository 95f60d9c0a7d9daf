package app.guide

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusFlagHandler(
    private val onFocused: () -> Unit,
    private val state: MutableState<Boolean>,
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        when (mode) {
            0 -> {
        val focusState = o as FocusState
        val focused = focusState.isFocused
        // Gaining focus sets the state to true before onFocused runs, so the callback sees it;
        // losing focus only clears it.
        if (focused) {
        state.value = true
        onFocused.invoke()
        } else {
        state.value = false
        }
            }
            else -> {
        val focusState = o as FocusState
        val focused = focusState.isFocused
        if (focused) {
        state.value = true
        onFocused.invoke()
        } else {
        state.value = false
        }
            }
        }
        return Unit
    }
}
