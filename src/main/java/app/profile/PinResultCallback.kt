package app.profile

import androidx.compose.runtime.MutableState

/**
 * The result of a PIN check (kind 0 for the profile's playback unlock, kind 1 for the lock dialog
 * as app.lock.PinResultHandler): a right PIN clears the error and runs [onSuccess]; a wrong one
 * puts [errorText] into [errorState] and leaves the dialog open.
 */
class PinResultCallback(
    private val onSuccess: () -> Any?,
    private val errorText: String,
    private val errorState: MutableState<*>,
    private val kind: Int,
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(ok: Boolean) {
        val state = errorState as MutableState<Any?>
        if (ok) {
            state.value = null
            onSuccess()
        } else {
            state.value = errorText
        }
    }
}
