package app.profile

import androidx.compose.runtime.MutableState

/** The add-profile dialog's close action (kind 4 of the merged lambda): clears its open flag. */
class CloseDialogAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
