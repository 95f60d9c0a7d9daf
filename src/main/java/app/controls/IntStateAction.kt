package app.controls

import androidx.compose.runtime.MutableIntState

/** A click that puts [value] into [state] (kind 1: the guide's day chips choosing their day). */
class IntStateAction(
    private val value: Int,
    private val state: MutableIntState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.intValue = value
    }
}
