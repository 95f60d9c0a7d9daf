// Binding: Compose's Key(nativeKeyCode) under the lost facade name the guide's key handler calls.
package l7

import androidx.compose.ui.input.key.Key

object u_2 {
    fun e(nativeKeyCode: Int): Key = Key(nativeKeyCode)
}
