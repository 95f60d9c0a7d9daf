package app.guide

import e1.t_2
import n0.b1_2

class ToggleHandler(
    private val onToggle: () -> Unit,
    private val state: b1_2<Boolean>,
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        when (mode) {
            0 -> {
        val focusState = o as t_2
        val focused = (focusState as e1.u_2).b()
        // Gaining focus sets the state to true before onToggle runs, so the callback sees it;
        // losing focus only clears it.
        if (focused) {
        state.value = true
        onToggle.invoke()
        } else {
        state.value = false
        }
            }
            else -> {
        val focusState = o as t_2
        val focused = (focusState as e1.u_2).b()
        if (focused) {
        state.value = true
        onToggle.invoke()
        } else {
        state.value = false
        }
            }
        }
        return Unit
    }
}
