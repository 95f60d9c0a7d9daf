// Binding: Compose's Key(nativeKeyCode) under its lost outline name, and the unlock keypad's
// input step that the key handler's keypad mode hands each key to.
package l7

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key

object StringRes {
    fun keyId(nativeKeyCode: Int): Key = Key(nativeKeyCode)

    /** Adds a digit to the typed PIN ("del" removes the last one); a full 4-digit PIN goes to [onComplete]. */
    @Suppress("UNCHECKED_CAST")
    fun appendInput(token: String, pin: MutableState<*>, onComplete: (Any?) -> Any) {
        val state = pin as MutableState<String>
        val next = if (token == "del") state.value.dropLast(1) else (state.value + token).take(4)
        state.value = next
        if (next.length == 4) onComplete(next)
    }
}
